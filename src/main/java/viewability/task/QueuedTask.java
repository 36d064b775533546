/*
 * An AsyncTask whose completion moves the queue on: onPostExecute passes the result to
 * onTaskResult, which clears the owning TaskCallback's running slot and starts its next task.
 */
package viewability.task;

import android.os.AsyncTask;

/**
 * A task that TaskCallback runs one at a time.
 */
public abstract class QueuedTask extends AsyncTask<Object, Object, Object> {

    /** What the tasks keep their state in. */
    public interface StateHolder {
    }

    public StateHolder queue;
    /**
     * Set by TaskCallback.enqueue; while it is null, finishing this task starts no other.
     */
    public Object callback;

    /** Clears the callback's pendingJson and starts its next task. */
    public void onTaskResult(String result) {
        if (callback != null) {
            TaskCallback taskCallback = (TaskCallback) callback;
            taskCallback.pendingJson = null;
            taskCallback.finish();
        }
    }

    @Override
    public void onPostExecute(Object result) {
        // The result must be a String or null for this cast to succeed.
        onTaskResult((String) result);
    }
}
