/*
 * Collects device facts into an ad bid request's device object, held in a lazily created
 * singleton. init must run first: it caches the telephony manager, display metrics, Android ID and
 * cache directory, and starts an asynchronous OAID lookup. fillRequest then reads these cached
 * values together with live ones such as connection type, user agent, last known location, boot id
 * and MAC address. The cache-directory helpers build and empty a "taDownload" folder.
 */
package com.milavia.module.ta;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.xhroi.openid.sdk.XHOpenIDSdk;

import java.io.File;
import java.io.FileInputStream;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    public static DeviceInfo instance;
    public DisplayMetrics displayMetrics;
    public TelephonyManager telephonyManager;
    public String cacheDir;
    public String oaid;
    public String androidId;

    /**
     * Synchronized so concurrent first calls cannot create two instances. Nothing here calls init,
     * so callers must do that themselves.
     */
    public synchronized static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public void fillRequest(JSONObject dm) {
        try {
            dm.put("connectiontype", CommonUtils.getConnectionType(AdSdk.getContext()));

            // telephonyManager is set only by init, so calling fillRequest before init fails here.
            // An empty SIM operator string maps to "-1".
            dm.put("carrier", getCarrierCode(telephonyManager.getSimOperator()));
            dm.put("ua", WebSettings.getDefaultUserAgent(AdSdk.getContext()));

            // Screen size and density are left out when init has not set the display metrics.
            if (displayMetrics != null) {
                dm.put("w", displayMetrics.widthPixels);
                dm.put("h", displayMetrics.heightPixels);
                dm.put("ppi", displayMetrics.densityDpi);
            }

            // "geo" is always written. It is an empty object when no location is available or
            // permission is missing.
            JSONObject geo = new JSONObject();
            Location location = getLocation(AdSdk.getContext());
            if (location != null) {
                geo.put("lat", location.getLatitude());
                geo.put("lon", location.getLongitude());
            }

            dm.put("geo", geo);
            dm.put("make", Build.MANUFACTURER);
            dm.put("model", Build.MODEL);
            dm.put("os", "Android");
            dm.put("osv", Build.VERSION.SDK_INT);
            dm.put("hwv", Build.BRAND);
            dm.put("devicetype", 2);

            // An unreadable boot_id file yields an empty string rather than an error.
            dm.put("boot_mark", readFile("/proc/sys/kernel/random/boot_id"));
            File dataDir = new File("/data/data");
            if (dataDir.exists()) {
                dm.put("update_mark", dataDir.lastModified());
            }

            dm.put("androidid", getAndroidId());
            // A fresh random UUID is generated on every call, so it differs between requests.
            dm.put("uuid", UUID.randomUUID().toString());
            // The OAID arrives asynchronously after init, so early requests may send a null value
            // here.
            dm.put("oaid", getOaid());
            dm.put("mac", getMacAddress());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化缓存文件夹路径
     */
    public final void initCacheDir(Context context) {
        // Without external storage the folder is kept under the app's internal files.
        File base = context.getExternalFilesDir("");
        // The folder is made under the chosen base directory. If mkdirs fails, cacheDir still
        // points at the path that does not exist.
        File dir = new File((base != null ? base : context.getFilesDir()).getAbsolutePath() + "/taDownload");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        cacheDir = dir.getAbsolutePath();
    }

    /**
     * 获取oaid
     */
    public final String getOaid() {
        return oaid;
    }


    /**
     * 获取定位信息
     */
    public final Location getLocation(Context context) {
        //获取地理位置管理器
        LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

        //检查权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // With neither fine nor coarse permission granted, no location is read and fillRequest
            // sends an empty "geo".
            return null;
        }
        //获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        Location l = null;
        for (String p : providers) {
            //获取该设备上一次的位置信息
            @SuppressLint("MissingPermission")
            Location location = locationManager.getLastKnownLocation(p);
            if (location == null) {
                continue;
            }
            // The candidate with the smallest accuracy value wins, because a smaller value means a
            // tighter estimate. For example, fixes with 30 and 500 keep the one with 30.
            if (l == null || location.getAccuracy() < l.getAccuracy()) {
                l = location;
            }
        }
        // The fallback runs only when no enabled provider had a last fix. It asks the system for a
        // coarse, low-power provider and takes that provider's last fix, which may still be null.
        if (l == null) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE); // 位置精度
            criteria.setAltitudeRequired(false); // 是否需要海拔
            criteria.setBearingRequired(false); // 是否需要方向
            criteria.setCostAllowed(true); // 是否允许产生资费
            criteria.setPowerRequirement(Criteria.POWER_LOW); // 电池消耗
            //获取最适合当前设备的位置提供器，参数二：如果设置为true,那么只会获取当前可用的设备；为false，即使设备不可用也会返回
            //获取定位数据
            @SuppressLint("MissingPermission")
            String provider = locationManager.getBestProvider(criteria, true);
            if (!TextUtils.isEmpty(provider)) {
                l = locationManager.getLastKnownLocation(provider);
            }
        }
        return l;
    }

    public void init(Context context) {
        // The callback may arrive later or not at all. A null result leaves any earlier OAID in
        // place.
        XHOpenIDSdk.getOaid(AdSdk.getContext(), openIdEntity -> {
            if (openIdEntity != null) {
                oaid = openIdEntity;
            }
        });
        androidId = Settings.Secure.getString(AdSdk.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // These are read from the passed context, while the OAID and Android ID use the SDK's
        // global context.
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        initCacheDir(context);
    }

    /**
     * 获取 mac 地址
     */
    public String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            // Only the interface named "wlan0" is considered, compared without regard to case.
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // An empty string means wlan0 exists but reports no hardware address. This is
                    // distinct from the fixed fallback below.
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits plus a colon, and a negative byte
                    // prints as its unsigned value. For example, bytes 0x0A and 0xFF give "0A:FF:"
                    // before the trailing colon is removed.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }

        } catch (Exception e) {
        }
        // This fixed value is returned when no wlan0 interface exists or any exception occurs
        // while listing interfaces.
        return "02:00:00:00:00:00";
    }

    /**
     * Reads the whole file in chunks of up to 1024 bytes, decoding each chunk with the platform
     * charset. Any failure returns whatever text was read so far, which is an empty string if the
     * open failed.
     */
    public static String readFile(String file) {
        int len;
        StringBuilder result = new StringBuilder("");
        try {
            File f = new File(file);
            FileInputStream in = new FileInputStream(f);
            byte[] buffer = new byte[1024];
            len = in.read(buffer);
            while (len > 0) {
                result.append(new String(buffer, 0, len));
                len = in.read(buffer);
            }
            in.close();
        } catch (Exception e) {
        }

        return result.toString();
    }

    /**
     * 获取缓存文件夹
     */
    public String getCacheDir() {
        return cacheDir;
    }

    /**
     * 按运营商归并 mccmnc
     */
    public final String getCarrierCode(String carrier) {
        // Several codes in each group collapse to that group's first code. For example, "46006"
        // and "46009" both return "46001", and any unlisted code returns "-1".
        if (carrier.equals("46001") || carrier.equals("46006") || carrier.equals("46009")) {
            return "46001";
        }

        if (carrier.equals("46000") || carrier.equals("46002") || carrier.equals("46004") || carrier.equals("46007")) {
            return "46000";
        }

        if (carrier.equals("46003") || carrier.equals("46005") || carrier.equals("46011")) {
            return "46003";
        }
        return "-1";
    }

    /**
     * 获取android id
     */
    public final String getAndroidId() {
        return androidId;
    }

    /**
     * 清除缓存
     */
    public void clearCache(Context context) {
        // getCacheDir is null until initCacheDir has run.
        File files = new File(getCacheDir());
        if (files.exists()) {
            if (!files.isDirectory()) {
                //不是文件夹,直接删除
                files.delete();
                return;
            }
            //是文件夹,遍历删除
            for (File file : files.listFiles()) {
                file.delete();
            }
        }
    }
}
