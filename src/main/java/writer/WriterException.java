/*
 * Checked exception for failures while writing, carrying a message or a cause.
 */
package writer;

public final class WriterException extends Exception {

    public WriterException() {
    }

    public WriterException(String str) {
        super(str);
    }

    public WriterException(Throwable th) {
        super(th);
    }
}
