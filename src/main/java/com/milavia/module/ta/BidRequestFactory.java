/*
 * Builds the JSON bid request for one placement: a random request id, one impression with the
 * placement id and bid floor, app details read from the package manager, device fields filled by
 * DeviceInfo, and a fresh random user id. App details are kept in static fields, so later requests
 * skip the package lookups. It reads AdSdk's context and app id, so AdSdk.init must have run.
 */
package com.milavia.module.ta;

import android.content.Context;
import android.content.pm.PackageManager;

import com.milavia.ad.sdk.internal.api.utils.MD5Utils;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BidRequestFactory {

    public static String appVersion = "";
    public static String appName = "";

    public static void loadAppInfo() {
        // Only the version gates the lookup; if versionName comes back null, the lookup repeats on
        // each request.
        if (appVersion == null || appVersion.isEmpty()) {
            try {
                Context context = AdSdk.getContext();
                PackageManager packageManager = context.getPackageManager();
                packageManager.getPackageInfo(context.getPackageName(), 0);
                appVersion = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
                appName = packageManager.getApplicationInfo(context.getPackageName(), 0).loadLabel(packageManager).toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static JSONObject buildBidRequest(String pid, double bidfloor) {

        loadAppInfo();

        JSONObject bidRequest = new JSONObject();
        try {
            String appId = AdSdk.getAppId();

            // The request id is the MD5 of the current millis joined with a random UUID's text.
            bidRequest.put("id", MD5Utils.getMD5String(System.currentTimeMillis() + UUID.randomUUID().toString()));
            bidRequest.put("secure", 0);

            JSONArray impressionsArray = new JSONArray();
            JSONObject impression = new JSONObject();
            impression.put("id", System.currentTimeMillis());
            impression.put("type", 3);
            impression.put("bidtype", 0);
            // The floor is divided by 100, so a floor of 250 goes out as 2.5.
            impression.put("bidfloor", bidfloor / 100.0);
            impression.put("pid", pid);
            impressionsArray.put(impression);

            bidRequest.put("imp", impressionsArray);

            JSONObject app = new JSONObject();
            app.put("id", appId);
            app.put("ver", appVersion);
            app.put("name", appName);
            app.put("bundle", AdSdk.getContext().getPackageName());
            bidRequest.put("app", app);

            JSONObject device = new JSONObject();
            DeviceInfo.getInstance().fillRequest(device);
            bidRequest.put("device", device);

            JSONObject user = new JSONObject();
            user.put("id", UUID.randomUUID().toString());
            bidRequest.put("user", user);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bidRequest;
    }
}
