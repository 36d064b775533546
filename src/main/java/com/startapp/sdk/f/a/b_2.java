/*
 * Reads one string field, under the key held in a, from each object of the input JSON array, in
 * order. It passes the collected strings to an external helper and returns a new array whose
 * single element is that helper's result.
 */
package com.startapp.sdk.f.a;

import com.startapp.sdk.adsbase.l.z;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class b_2 extends a_2 {
    public static final String a = z.a(new int[]{101, -15, 2, 8, -10, 6, -2, -23, 19, 12, -8});

    @Override
    public final JSONArray a(JSONArray jSONArray) throws JSONException {
        JSONArray jSONArray2 = new JSONArray();
        // The list is sized to the input length because at most one string is taken per element.
        List<String> arrayList = new ArrayList<>(jSONArray.length());
        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jSONObject = jSONArray.getJSONObject(i);
            if (jSONObject != null) {
                // getString throws JSONException when an object lacks the key, so one bad element
                // aborts the whole conversion.
                arrayList.add(jSONObject.getString(a));
            }
        }
        // The output always has exactly one element, even for an empty input array.
        jSONArray2.put(b.c.a.a.a.b_2.a(arrayList));
        return jSONArray2;
    }
}
