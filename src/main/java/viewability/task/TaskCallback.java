/*
 * Runs queued tasks one after another: enqueue starts a task only when none is running, and each
 * task's onPostExecute calls finish to start the next. All instances share one single-thread
 * executor.
 */
package viewability.task;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs the queued tasks one after another on one background thread.
 */
public class TaskCallback {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final ArrayDeque<QueuedTask> tasks = new ArrayDeque<>();

    /** The task now running, null when none. */
    public QueuedTask pendingJson;

    public void enqueue(QueuedTask task) {
        task.callback = this;
        tasks.add(task);
        // Example: A is enqueued and starts; B is enqueued while A runs and waits; A's
        // onPostExecute calls finish and B starts; after B, poll returns null and the callback is
        // idle.
        if (pendingJson == null) {
            finish();
        }
    }

    /** Starts the next queued task. */
    public void finish() {
        // poll returns null on an empty deque, which marks the callback idle so the next enqueue
        // starts at once.
        pendingJson = tasks.poll();
        if (pendingJson != null) {
            pendingJson.executeOnExecutor(EXECUTOR);
        }
    }
}
