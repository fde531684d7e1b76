package ff;

import java.io.IOException;

public abstract class q_2 {
    public abstract Object b(mf.a_2 reader);

    /**
     * Null-tolerant wrapper: a NULL token reads as null, and a null value is written with K, never
     * reaching b or d.
     */
    public final q_2 a() {
        return new q_2() {
            @Override
            public Object b(mf.a_2 reader) {
                if (reader.w0() != mf.b_2.NULL) {
                    return q_2.this.b(reader);
                }
                reader.l0();
                return null;
            }

            @Override
            public void d(mf.c_2 writer, Object value) {
                if (value == null) {
                    writer.K();
                } else {
                    q_2.this.d(writer, value);
                }
            }
        };
    }

    public abstract void d(mf.c_2 writer, Object value);

    /**
     * Any IOException raised while writing is rethrown wrapped in i_2.
     */
    public final h_2 c(Object obj) {
        h_2 tree;
        try {
            // Never runs; only lets the IOException catch below compile.
            if (false) {
                throw (IOException) null;
            }
            if_.f_2 treeWriter = new if_.f_2();
            d(treeWriter, obj);
            tree = treeWriter.M0();
        } catch (IOException e) {
            throw new i_2(e);
        }
        return tree;
    }
}
