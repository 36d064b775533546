/*
 * Pairs the tracker's single TaskCallback with lastJson, which EmptyStateTask sets back to null.
 */
package viewability;

import viewability.task.QueuedTask;
import viewability.task.TaskCallback;

import org.json.JSONObject;

/**
 * The tracker's tasks and the last tree sent.
 */
public final class TaskQueue implements QueuedTask.StateHolder {
    public final TaskCallback executor;
    public JSONObject lastJson;

    public TaskQueue(TaskCallback executor) {
        this.executor = executor;
    }
}
