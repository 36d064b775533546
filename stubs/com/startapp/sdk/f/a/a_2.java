// Stand-in for the StartApp SDK's base of list transforms (outside code that no registry serves).
package com.startapp.sdk.f.a;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class a_2 {
    public abstract JSONArray a(JSONArray array) throws JSONException;
}
