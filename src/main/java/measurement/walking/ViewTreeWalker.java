/*
 * Contract for a walker that turns on-screen views into JSON nodes and hands each child, in Z
 * order if asked, to a TrackerCallback.
 */
package measurement.walking;

import android.view.View;

import org.json.JSONObject;

/**
 * Walks the views on screen for a viewability pass.
 */
public interface ViewTreeWalker {

    /** A node {x, y, width, height} of the view on screen; for null the root, all 0. */
    JSONObject createNode(View view);

    /** Hands each child of view to callback.trackView, by Z when byZ is set; null walks the roots. */
    void walk(View view, JSONObject node, TrackerCallback callback, boolean byZ);

    /**
     * Receives one child view, the walker doing the walk and the JSON node that was passed to
     * walk.
     */
    interface TrackerCallback {
        void trackView(View view, ViewTreeWalker walker, JSONObject json);
    }
}
