/*
 * Clears the tracker's last sent tree by queueing an EmptyStateTask behind the tasks already
 * waiting.
 */
package viewability;

import viewability.task.EmptyStateTask;

/**
 * Queues the empty state on the tracker's queue.
 */
public final class ResetTask implements Runnable {
    public final ViewabilityTracker tracker;

    public ResetTask(ViewabilityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        TaskQueue queue = ViewabilityTracker.getTaskQueue(tracker);
        // The reset goes through the executor, not straight into lastJson, so it stays in order
        // with the queued tasks, which run one at a time.
        queue.executor.enqueue(new EmptyStateTask(queue));
    }
}
