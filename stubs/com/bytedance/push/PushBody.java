// Stand-in for the push SDK's message model: one push as received, its payload JSON in k.
package com.bytedance.push;

import org.json.JSONObject;

public class PushBody {
    public final JSONObject k;

    public PushBody(JSONObject payload) {
        this.k = payload;
    }

    @Override
    public String toString() {
        return String.valueOf(k);
    }
}
