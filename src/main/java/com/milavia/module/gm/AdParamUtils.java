/*
 * Converts a map of string pairs into a JSON array string in which each entry becomes an object
 * with "name" and "value" keys; buildPersonalAdsJson uses this to encode one personal-ads flag.
 */
package com.milavia.module.gm;

import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdParamUtils {

    public static String buildPersonalAdsJson(boolean isOpen) {
        HashMap<String, String> params = new HashMap<>();
        // true maps to "1" and false to "0", so true yields
        // [{"name":"personal_ads_type","value":"1"}].
        params.put("personal_ads_type", isOpen ? "1" : "0");
        return toJsonArray(params);
    }

    public static String toJsonArray(HashMap<String, String> hashMap) {
        // A null or empty map gives the empty string, not "[]".
        if (hashMap == null || hashMap.isEmpty()) {
            return "";
        }
        try {
            JSONArray jsonArray = new JSONArray();
            Set<Map.Entry<String, String>> entries = hashMap.entrySet();
            // HashMap iteration order decides the array order.
            for (Map.Entry<String, String> entry : entries) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", entry.getKey());
                jsonObject.put("value", entry.getValue());
                jsonArray.put(jsonObject);
            }
            return jsonArray.toString();
        } catch (Exception e) {
            LogPrinter.e(e);
        }
        return "";
    }
}
