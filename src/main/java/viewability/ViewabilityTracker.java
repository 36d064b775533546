/*
 * Builds JSON snapshots of the tracked view tree and queues background tasks that update the
 * display state of ad sessions. start posts the static startTask to the main looper, and posts
 * timeoutTask 200 ms later. While pendingHandler is non-null, further start calls post nothing;
 * reset and cancelPending remove the timeout and clear the handler. processPending walks the tree
 * with this tracker as the walker's callback, so trackView adds nodes during the walk. It then
 * enqueues a hidden-state task and either a visible-state task or an empty-state task on the
 * shared queue.
 */
package viewability;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import measurement.Clock;
import measurement.util.JsonUtils;
import measurement.util.ViewChecks;
import measurement.walking.ViewTreeWalker;
import viewability.task.EmptyStateTask;
import viewability.task.HiddenStateTask;
import viewability.task.TaskCallback;
import viewability.task.VisibleStateTask;

import com.startapp.sdk.ads.video.VideoUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class ViewabilityTracker implements ViewTreeWalker.TrackerCallback {

    /**
     * Non-null from start until reset or cancelPending, which makes it the guard against
     * scheduling twice.
     */
    public static Handler pendingHandler = null;
    /**
     * Counts the views given a node since the last processPending, which sets it back to zero.
     */
    public int pendingCount;

    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public List<Object> pendingObjects = new ArrayList<>();

    public VideoUtil videoUtil = new VideoUtil();
    public com.startapp.sdk.ads.banner.bannerstandard.b_2 bannerStandard = new com.startapp.sdk.ads.banner.bannerstandard.b_2();

    public TaskQueue taskQueue = new TaskQueue(new TaskCallback());

    public static final Runnable startTask = new StartRunnable();
    public static final Runnable timeoutTask = new TimeoutRunnable();

    public static void start() {
        if (pendingHandler == null) {
            pendingHandler = new Handler(Looper.getMainLooper());
            pendingHandler.post(startTask);
            // Runs 200 ms after the start post unless reset or cancelPending removes it first.
            pendingHandler.postDelayed(timeoutTask, 200L);
        }
    }

    public static ViewabilityTracker INSTANCE = new ViewabilityTracker();

    public final void reset() {
        if (pendingHandler != null) {
            pendingHandler.removeCallbacks(timeoutTask);
            pendingHandler = null;
        }

        pendingObjects.clear();
        // ResetTask receives this tracker and runs later on the main thread, after the current
        // message.
        mainHandler.post(new ResetTask(this));
    }

    public static void cancelPending() {
        if (pendingHandler != null) {
            pendingHandler.removeCallbacks(timeoutTask);
            pendingHandler = null;
        }
    }

    public static TaskQueue getTaskQueue(ViewabilityTracker tracker) {
        return tracker.taskQueue;
    }

    public final void trackView(View view, ViewTreeWalker walker, JSONObject json) {
        // Views that fail ViewChecks.isValid get no node and are not counted.
        if (ViewChecks.isValid(view)) {
            ViewState viewState = videoUtil.c(view);

            if (viewState != ViewState.UNDERLYING_VIEW) {
                JSONObject node = walker.createNode(view);
                JsonUtils.merge(json, node);

                ArrayList<String> list;

                String key = videoUtil.a(view);

                // When a key is found, the key goes on the node and the view's children are not
                // walked. Otherwise any list is attached and the walk descends, with the flag true
                // only for PARENT_VIEW.
                if (key != null) {
                    JsonUtils.putString(node, key);
                    videoUtil.e();
                } else {
                    list = videoUtil.b(view);

                    if (list != null) {
                        JsonUtils.putList(node, list);
                    }

                    walker.walk(view, node, this, viewState == ViewState.PARENT_VIEW);
                }

                // Counted in both branches, once per node created.
                ++pendingCount;
            }
        }
    }

    public static void processPending(ViewabilityTracker tracker) {
        // Reset before the walk so the count covers only this pass.
        tracker.pendingCount = 0;

        ViewTreeWalker walker;
        double timestamp;

        Clock.now();

        tracker.videoUtil.c();

        timestamp = Clock.now();

        walker = tracker.bannerStandard.a();

        if (tracker.videoUtil.b().size() > 0) {
            JSONObject tree = walker.createNode(null);
            TaskQueue queue = tracker.taskQueue;
            HashSet<String> set = tracker.videoUtil.b();
            // Enqueued before the visible or empty task of the same pass.
            queue.executor.enqueue(new HiddenStateTask(queue, set, tree, timestamp));
        }

        if (tracker.videoUtil.a().size() > 0) {
            JSONObject tree = walker.createNode(null);

            ViewState rootState = ViewState.PARENT_VIEW;

            // rootState is always PARENT_VIEW, so the walk from the null root always gets true;
            // trackView runs for the views it reaches.
            walker.walk(null, tree, tracker, rootState == ViewState.PARENT_VIEW);
            JsonUtils.seal(tree);

            TaskQueue queue = tracker.taskQueue;
            HashSet<String> set = tracker.videoUtil.a();
            queue.executor.enqueue(new VisibleStateTask(queue, set, tree, timestamp));
        } else {
            TaskQueue queue = tracker.taskQueue;
            queue.executor.enqueue(new EmptyStateTask(queue));
        }

        tracker.videoUtil.d();

        Clock.now();

        if (tracker.pendingObjects.size() > 0) {
            Iterator<Object> iterator = tracker.pendingObjects.iterator();

            while(iterator.hasNext()) {
                iterator.next();
            }
        }
    }
}
