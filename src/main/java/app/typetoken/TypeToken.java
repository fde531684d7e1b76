/*
 * Holds a reflective Type in Gson's canonical form together with its raw class and a cached hash,
 * so that equivalent types yield equal tokens.
 */
package app.typetoken;

import java.lang.reflect.Type;

@SuppressWarnings("all")
public class TypeToken<T> {
    public final Class<? super T> rawClass;
    public final Type type;
    public final int hash;

    public TypeToken(Type type) {
        // checkNotNull rejects a null type, and canonicalize then rewrites the type into Gson's
        // own forms. The raw class and the hash are both taken from that canonical type.
        Type p = com.google.gson.internal.$Gson$Types.canonicalize((Type) com.google.gson.internal.$Gson$Preconditions.checkNotNull(type));
        this.type = p;
        this.rawClass = (Class<? super T>) com.google.gson.internal.$Gson$Types.getRawType(p);
        this.hash = this.type.hashCode();
    }

    public final Class<? super T> getRawType() {
        return this.rawClass;
    }

    public final Type getType() {
        return this.type;
    }

    public static TypeToken fromType(Type type) {
        return new TypeToken(type);
    }

    public static TypeToken fromClass(Class clazz) {
        return new TypeToken(clazz);
    }

    @Override
    public final boolean equals(Object o) {
        // Equality compares the canonical types structurally rather than by identity, and it
        // agrees with hash because both come from the same type.
        return (o instanceof TypeToken) && com.google.gson.internal.$Gson$Types.equals(this.type, ((TypeToken) o).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return com.google.gson.internal.$Gson$Types.typeToString(this.type);
    }
}
