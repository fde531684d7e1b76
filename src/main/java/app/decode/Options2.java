/*
 * Maps Option keys to values and acts as a cache key: updateDiskCacheKey hands each stored pair to
 * its option's updater, so an option whose updater writes nothing leaves the digest unchanged.
 * Options compare by key string alone, so setting a second Option with the same key replaces the
 * first entry. set and remove return this, so calls can be chained.
 */
package app.decode;

import java.security.MessageDigest;
import androidx.collection.ArrayMap;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options2 implements Key {
    public final ArrayMap values = new CachedHashCodeArrayMap();

    @SuppressWarnings("unchecked")
    public static <T> void updateOption(Option<T> option, Object value, MessageDigest messageDigest) {
        option.update((T) value, messageDigest);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option<?> key = (Option<?>) values.keyAt(i);
            Object value = values.valueAt(i);

            updateOption(key, value, messageDigest);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Option<T> option) {
        // Uses containsKey rather than a null check, so a value explicitly set to null is returned
        // instead of the option's default.
        return values.containsKey(option) ? (T) values.get(option) : option.getValue();
    }

    public void putAll(Options2 options) {
        // Entries from the other map overwrite existing values for equal options.
        values.putAll((androidx.collection.SimpleArrayMap) options.values);
    }

    public Options2 remove(Option<?> option) {
        values.remove(option);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options2) {
            Options2 other = (Options2) o;
            return values.equals(other.values);
        }
        return false;
    }

    public <T> Options2 set(Option<T> option, T value) {
        values.put(option, value);
        return this;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }

}
