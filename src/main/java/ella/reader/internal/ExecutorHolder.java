/*
 * Holds the disk and network executors in shared fields. Also provides an Executor that runs tasks
 * on the Android main thread by posting them to a Handler bound to the main Looper.
 */
package ella.reader.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class ExecutorHolder {

    public static ExecutorHolder instance;

    public final Executor singleThreadExecutor;
    public final Executor networkExecutor;

    /**
     * The disk executor serves as the single-thread executor; the main-thread executor is accepted
     * but not stored.
     */
    public ExecutorHolder(Executor diskExecutor, Executor networkExecutor, Executor mainThreadExecutor) {
        this.singleThreadExecutor = diskExecutor;
        this.networkExecutor = networkExecutor;
    }

    public static class MainThreadExecutor implements Executor {
        /**
         * The Handler is bound to the main Looper, so posted tasks run on the main thread whatever
         * thread calls execute. execute returns before the task runs.
         */
        public Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
