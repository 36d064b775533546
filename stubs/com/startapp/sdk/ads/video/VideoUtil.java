// Stand-in for the StartApp SDK's ad-view cache (outside code that no registry serves): which
// views of one viewability pass are ads, their parents, or may cover them.
package com.startapp.sdk.ads.video;

import android.view.View;
import android.view.ViewParent;

import measurement.registry.AdRegistry;
import measurement.session.AdSession;
import measurement.util.ViewChecks;
import viewability.ViewState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class VideoUtil {
    private final HashMap<View, String> adViews = new HashMap<>();
    private final HashSet<View> parentViews = new HashSet<>();
    private HashSet<String> visible = new HashSet<>();
    private HashSet<String> hidden = new HashSet<>();
    private boolean adReached;

    /** Prepares a pass from the sessions in AdRegistry. */
    public void c() {
        visible = new HashSet<>();
        hidden = new HashSet<>();
        for (AdSession session : AdRegistry.instance.getSessions()) {
            if (ViewChecks.isValid(session.view)) {
                adViews.put(session.view, session.adId);
                visible.add(session.adId);
                parentViews.add(session.view);
                for (ViewParent p = session.view.getParent(); p instanceof View; p = p.getParent()) {
                    parentViews.add((View) p);
                }
            } else {
                hidden.add(session.adId);
            }
        }
    }

    public ViewState c(View view) {
        if (parentViews.contains(view)) {
            return ViewState.PARENT_VIEW;
        }
        return adReached ? ViewState.OBSTRUCTION_VIEW : ViewState.UNDERLYING_VIEW;
    }

    /** The adId of an ad view, else null. */
    public String a(View view) {
        return adViews.get(view);
    }

    /** An ad view has been reached in this pass. */
    public void e() {
        adReached = true;
    }

    /** Ids for which the view is a friendly obstruction: the stand-in registers none. */
    public ArrayList<String> b(View view) {
        return null;
    }

    public HashSet<String> a() {
        return visible;
    }

    public HashSet<String> b() {
        return hidden;
    }

    /** Drops this pass's state; the sets already handed to tasks stay as they are. */
    public void d() {
        adViews.clear();
        parentViews.clear();
        adReached = false;
    }
}
