/*
 * Wraps a JSONObject as a POST body; getBody serialises it anew on each call, so edits to json
 * show up in the next request built from it.
 */
package com.milavia.ad.sdk.internal.api.http;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The body of a POST request: a JSON object, sent as UTF-8 "application/json".
 */
public class RequestParams {
    public final JSONObject json;

    public RequestParams(JSONObject json) {
        this.json = json;
    }

    public String getContentType() {
        return "application/json; charset=utf-8";
    }

    public byte[] getBody() {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }
}
