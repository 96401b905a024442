/* Stand-in for the Batch SDK's JSONObject (com.batch.android.json, a copy of org.json; the SDK is not served by Maven
   Central): Android's org.json object, made from a map. */
package com.batch.android.json;

import java.util.Map;

public class JSONObject extends org.json.JSONObject {
    public JSONObject(Map<?, ?> map) {
        super(map);
    }
}
