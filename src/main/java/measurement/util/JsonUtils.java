/*
 * Assembles the JSON view tree: nodes are linked through a childViews array created on demand,
 * tagged with an ad session id or the ids they obstruct, and sized from their children when
 * sealed. isEqual compares two trees by their text.
 */
package measurement.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Builds the view tree that the viewability events carry.
 */
public final class JsonUtils {

    /** Appends child to parent's "childViews". */
    public static void merge(JSONObject parent, JSONObject child) {
        // The array appears with the first child only, so a node with no children has no
        // childViews key.
        JSONArray children = parent.optJSONArray("childViews");
        if (children == null) {
            children = new JSONArray();
            put(parent, "childViews", children);
        }
        children.put(child);
    }

    public static void putString(JSONObject node, String adId) {
        put(node, "adSessionId", adId);
    }

    public static void putList(JSONObject node, List<String> ids) {
        put(node, "isFriendlyObstructionFor", new JSONArray(ids));
    }

    /** Closes the tree: the root's width and height become the extent of its children. */
    public static void seal(JSONObject tree) {
        JSONArray children = tree.optJSONArray("childViews");
        int width = 0, height = 0;
        // Example: children at x 10 width 50, y 0 height 20 and at x 0 width 30, y 40 height 10
        // give width max(60, 30) = 60 and height max(20, 50) = 50; with no children the size is 0
        // by 0, and optInt reads missing keys as 0.
        for (int i = 0; children != null && i < children.length(); i++) {
            JSONObject child = children.optJSONObject(i);
            width = Math.max(width, child.optInt("x") + child.optInt("width"));
            height = Math.max(height, child.optInt("y") + child.optInt("height"));
        }
        put(tree, "width", width);
        put(tree, "height", height);
    }

    public static boolean isEqual(JSONObject a, JSONObject b) {
        // Trees compare by their serialized text; two nulls are equal, and null never equals a
        // tree.
        return a == null ? b == null : b != null && a.toString().equals(b.toString());
    }

    /**
     * Turns the checked JSONException into an unchecked IllegalArgumentException, so the public
     * helpers need no throws clause.
     */
    private static void put(JSONObject node, String name, Object value) {
        try {
            node.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
