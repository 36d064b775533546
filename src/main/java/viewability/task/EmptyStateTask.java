/*
 * Sets TaskQueue.lastJson back to null on the background thread; as a queued task it runs only
 * after the tasks queued before it have finished.
 */
package viewability.task;

import viewability.TaskQueue;

/**
 * The empty state: the next visible tree is sent even if it equals the last one.
 */
public final class EmptyStateTask extends QueuedTask {

    public EmptyStateTask(QueuedTask.StateHolder holder) {
        this.queue = holder;
    }

    @Override
    public Object doInBackground(Object[] params) {
        ((TaskQueue) queue).lastJson = null;
        // A null result still reaches onTaskResult, which starts the next queued task.
        return null;
    }
}
