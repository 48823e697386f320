package ella.reader.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class ExecutorHolder {

    public static ExecutorHolder sharedInstance;

    public final Executor networkExecutor;

    /**
     * Only the network executor is kept; the disk and main-thread executors are accepted but not
     * stored.
     */
    public ExecutorHolder(Executor diskExecutor, Executor networkExecutor, Executor mainThreadExecutor) {
        this.networkExecutor = networkExecutor;
    }

    /**
     * Runs every command on the main looper, in posting order.
     */
    public static class MainThreadExecutor implements Executor {
        public Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
