/*
 * Serializes the visible-view snapshot in the background unless it equals the queue's last
 * snapshot. On the UI thread, it marks each matching session visible and sends the string with
 * that session's tracking id. Sessions match when their ad id is in the task's set and they
 * started before the snapshot time. Unlike the hidden task, it sends again for a session that is
 * already visible, once for each changed snapshot.
 */
package viewability.task;

import android.text.TextUtils;

import measurement.registry.AdRegistry;
import measurement.registry.EventSender;
import measurement.session.AdSession;
import measurement.state.AdState;
import measurement.util.JsonUtils;
import viewability.TaskQueue;

import java.util.HashSet;

import org.json.JSONObject;

public final class VisibleStateTask extends BaseTask {

    public VisibleStateTask(QueuedTask.StateHolder queue, HashSet<String> viewSet, JSONObject json, double time) {
        super(queue, viewSet, json, time);
    }

    @Override
    public final void onTaskResult(String str) {
        // A null or empty string, which is what an unchanged tree gives, sends nothing, but the
        // callback is still finished.
        if (TextUtils.isEmpty(str) == false) {
            AdRegistry registry = AdRegistry.instance;
            if (registry != null) {
                for (AdSession session : registry.getSessions()) {
                    if (this.viewSet.contains(session.adId)) {
                        AdState state = session.state;
                        if (this.time > state.startTime) {
                            state.displayState = AdState.State.AD_STATE_VISIBLE;
                            EventSender.instance.send(state.getTrackingId(), str);
                        }
                    }
                }
            }
        }

        if (this.callback != null) {
            TaskCallback callback = (TaskCallback) this.callback;
            callback.pendingJson = null;
            callback.finish();
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        // An unchanged tree yields null, so two passes with equal trees send events only for the
        // first.
        if (JsonUtils.isEqual(json, ((TaskQueue)queue).lastJson)) {
            return null;
        }

        ((TaskQueue)queue).lastJson = json;
        return this.json.toString();
    }

    @Override
    public final void onPostExecute(Object obj) {
        String str = (String) obj;

        if (TextUtils.isEmpty(str) == false) {
            AdRegistry registry = AdRegistry.instance;

            if (registry != null) {
                for (AdSession session : registry.getSessions()) {
                    if (this.viewSet.contains(session.adId)) {
                        AdState state = session.state;
                        if (this.time > state.startTime) {
                            state.displayState = AdState.State.AD_STATE_VISIBLE;
                            EventSender.instance.send(state.getTrackingId(), str);
                        }
                    }
                }
            }
        }

        super.onTaskResult(str);
    }
}
