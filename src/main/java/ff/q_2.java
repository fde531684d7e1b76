/*
 * Abstract JSON adapter: b reads a value from a JsonReader and d writes one to a JsonWriter. a
 * wraps the adapter so that JSON null is handled before delegation. c builds a JsonElement tree by
 * writing the object into a JsonTreeWriter.
 */
package ff;

import java.io.IOException;

public abstract class q_2 {
    public abstract Object b(com.google.gson.stream.JsonReader reader) throws IOException;

    public final q_2 a() {
        return new q_2() {
            @Override
            public Object b(com.google.gson.stream.JsonReader reader) throws IOException {
                // Only non-null tokens reach the wrapped reader; a null token is consumed here and
                // returned as null.
                if (reader.peek() != com.google.gson.stream.JsonToken.NULL) {
                    return q_2.this.b(reader);
                }
                reader.nextNull();
                return null;
            }

            @Override
            public void d(com.google.gson.stream.JsonWriter writer, Object value) throws IOException {
                if (value == null) {
                    writer.nullValue();
                } else {
                    q_2.this.d(writer, value);
                }
            }
        };
    }

    public abstract void d(com.google.gson.stream.JsonWriter writer, Object value) throws IOException;

    public final com.google.gson.JsonElement c(Object obj) {
        com.google.gson.JsonElement tree;
        try {
            // Never runs; only lets the IOException catch below compile.
            if (false) {
                throw (IOException) null;
            }
            com.google.gson.internal.bind.JsonTreeWriter treeWriter = new com.google.gson.internal.bind.JsonTreeWriter();
            d(treeWriter, obj);
            tree = treeWriter.get();
        } catch (IOException e) {
            // Write failures surface as an unchecked JsonIOException.
            throw new com.google.gson.JsonIOException(e);
        }
        return tree;
    }
}
