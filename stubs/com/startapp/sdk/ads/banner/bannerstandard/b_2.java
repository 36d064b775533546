// Stand-in for the StartApp SDK's view tree walker (outside code that no registry serves).
package com.startapp.sdk.ads.banner.bannerstandard;

import android.view.View;
import android.view.ViewGroup;

import measurement.registry.AdRegistry;
import measurement.session.AdSession;
import measurement.walking.ViewTreeWalker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class b_2 implements ViewTreeWalker {

    public ViewTreeWalker a() {
        return this;
    }

    @Override
    public JSONObject createNode(View view) {
        int[] location = new int[2];
        JSONObject node = new JSONObject();
        try {
            if (view != null) {
                view.getLocationOnScreen(location);
            }
            node.put("x", location[0]);
            node.put("y", location[1]);
            node.put("width", view == null ? 0 : view.getWidth());
            node.put("height", view == null ? 0 : view.getHeight());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return node;
    }

    @Override
    public void walk(View view, JSONObject node, TrackerCallback callback, boolean byZ) {
        List<View> views = new ArrayList<>();
        if (view == null) {
            LinkedHashSet<View> roots = new LinkedHashSet<>();
            for (AdSession session : AdRegistry.instance.getSessions()) {
                if (session.view != null) {
                    roots.add(session.view.getRootView());
                }
            }
            views.addAll(roots);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                views.add(group.getChildAt(i));
            }
            if (byZ) {
                Collections.sort(views, new Comparator<View>() {
                    @Override
                    public int compare(View a, View b) {
                        return Float.compare(a.getZ(), b.getZ());
                    }
                });
            }
        }
        for (View child : views) {
            callback.trackView(child, this, node);
        }
    }
}
