/*
 * Gson JsonParseException subclass with message, message-and-cause, and cause-only constructors.
 */
package ff;

public final class o_2 extends com.google.gson.JsonParseException {
    public o_2(String str) {
        super(str);
    }

    public o_2(String str, Throwable th) {
        super(str, th);
    }

    public o_2(Throwable th) {
        super(th);
    }
}
