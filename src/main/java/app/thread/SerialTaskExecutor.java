/*
 * Runs submitted Runnables one after another on one background thread, shared by the whole process
 * through getInstance.
 */
package app.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SerialTaskExecutor {

    private ExecutorService executor = null;

    private SerialTaskExecutor() {
        //单线程执行，任务在无界队列中按提交顺序排队
        executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
    }

    public static SerialTaskExecutor getInstance () {
        return InstanceHolder.instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    private static class InstanceHolder {
        /**
         * Built on the first getInstance call; JVM class initialization makes concurrent first
         * calls see the same single instance.
         */
        private static final SerialTaskExecutor instance = new SerialTaskExecutor();
    }
}
