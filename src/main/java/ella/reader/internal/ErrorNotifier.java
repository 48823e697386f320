/*
 * Runnable that passes one error code and message to its owner's readerUse.onError, so that the
 * report can be posted to a Handler and run on that Handler's thread.
 */
package ella.reader.internal;

public class ErrorNotifier implements Runnable {

    public final ReaderController owner;
    public final int code;
    public final String message;

    @Override
    public void run() {
        owner.readerUse.onError(code, message);
    }

    public ErrorNotifier(ReaderController owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }
}
