package app.decode;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;
import java.security.MessageDigest;

/**
 * An option with a string key and a default value, stored in {@link Options2}.
 *
 * @param <T> The type of the option's value.
 */
public final class Option<T> {

    /**
     * This updater is shared by every option built without its own updater; such options leave a
     * disk cache key digest unchanged.
     */
    public static final Updater<Object> EMPTY_UPDATER = new Updater<Object>() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
            // Do nothing.
        }
    };

    public final T value;
    public final String key;
    public final Updater<T> updater;

    /**
     * Filled lazily by getKeyBytes. It is volatile so other threads see the array once it is set.
     * Two threads racing here both encode the same key, so either result is fine.
     */
    public volatile byte[] keyBytes;

    /**
     * The key and updater go through Preconditions checks. The default value is stored unchecked
     * and may be null.
     */
    public Option(String key, T defaultValue, Updater<T> updater) {
        this.key = Preconditions.checkNotEmpty(key);
        this.value = defaultValue;
        this.updater = Preconditions.checkNotNull(updater);
    }

    /**
     * Returns a new Option object with the given key, default value and updater.
     *
     * @param id   A string that identifies the option; it must not be empty.
     * @param defaultValue The default value to be used.
     * @param updater The updater that adds this option to a message digest.
     * @param <T> The type of the object this option controls.
     */
    public static <T> Option<T> of(String id, T defaultValue, Updater<T> updater) {
        return new Option<T>(id, defaultValue, updater);
    }

    /**
     * Returns the shared no-op Updater, cast to the requested type.
     */
    @SuppressWarnings("unchecked")
    public static <T> Updater<T> getEmptyUpdater() {
        // The unchecked cast cannot fail at use, because the shared updater never reads its value.
        return (Updater<T>) EMPTY_UPDATER;
    }

    /**
     * Returns a new {@link Option} with the given key, no default value and the no-op updater.
     *
     * @param id A string that identifies the option; it must not be empty.
     * @param <T> The type of the option's value.
     */
    public static <T> Option<T> withKey(String id) {
        // The default is null, so Options2.get returns null until a value is set.
        return new Option<>(id, (T) null, Option.<T>getEmptyUpdater());
    }

    public static <T> Option<T> withValue(String id, T value) {
        return new Option<T>(id, value, Option.<T>getEmptyUpdater());
    }

    public T getValue() {
        return value;
    }

    public final byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = key.getBytes(Key.CHARSET);
        }
        return keyBytes;
    }

    /**
     * Equality and hash use only the key. Two options with the same key but different defaults or
     * updaters count as the same entry in Options2.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    /**
     * Passes the cached key bytes and the value to the updater. With the no-op updater the digest
     * is unchanged.
     */
    public void update(T t, MessageDigest messageDigest) {
        updater.update(getKeyBytes(), t, messageDigest);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    /** Adds an option's key and value to a message digest. */
    public interface Updater<T> {

        /**
         * @param keyBytes The option's key as bytes.
         * @param value The option's value.
         * @param messageDigest The digest to update.
         */
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}
