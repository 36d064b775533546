/*
 * Base for tasks that carry one pass's results: the set of ad ids reported, the view tree as JSON
 * and the Clock time of the pass, all fixed at construction.
 */
package viewability.task;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * A task over one pass: the ad ids it reports, the tree and the pass's time.
 */
public abstract class BaseTask extends QueuedTask {
    public final HashSet<String> viewSet;
    public final JSONObject json;
    public final double time;

    public BaseTask(QueuedTask.StateHolder holder, HashSet<String> viewSet, JSONObject json, double time) {
        this.queue = holder;
        this.viewSet = viewSet;
        this.json = json;
        this.time = time;
    }
}
