/*
 * Static helpers that decide whether an app package is on the device. isInstall tries up to three
 * checks in turn: a direct package lookup, or a launcher-activity query on newer Android, then
 * resolving an intent URI, then a scan of the installed non-system packages. It returns true as
 * soon as one check succeeds.
 */
package com.milavia.ad.sdk.internal.api.reward;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class PackageUtils {
    /**
     * 判断 App 是否安装
     */
    public static boolean isPackageInstalled(final Context context, final String pkg) {
        // On Android 14 and later, installation is judged only by whether the package exposes a
        // launcher activity. An installed app with no launcher entry counts as absent there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return hasLauncherActivity(context, pkg);
        } else {
            PackageManager packageManager = context.getPackageManager();
            try {
                // getPackageInfo throws NameNotFoundException when the package is unknown, so
                // reaching the next line means it exists.
                packageManager.getPackageInfo(pkg, PackageManager.GET_META_DATA);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }

    /**
     * 通过是否存在启动activity 判断是否安装
     *
     * @param context 上下文
     * @param pkg     包名
     * @return true/false
     */
    public static boolean hasLauncherActivity(Context context, String pkg) {
        final PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(pkg);
        final List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
        // Any matching MAIN/LAUNCHER activity in the package is enough.
        return apps.size() > 0;
    }

    /**
     * Returns a list of application packages of non-system apps that are
     * installed on the device.
     */
    public static List<String> getAppList(Context context) {
        final PackageManager pm = context.getPackageManager();
        final List<PackageInfo> packages = pm.getInstalledPackages(0);
        final List<String> packageNames = new ArrayList<String>();
        for (PackageInfo pi : packages) {
            // Apps flagged FLAG_SYSTEM are skipped, so a preinstalled system package is never
            // returned here.
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                packageNames.add(pi.packageName);
            }
        }
        return packageNames;
    }


    /**
     * An empty url skips the intent check. An empty pkg skips the list scan, and the result is
     * then false unless the first check matched.
     */
    public static boolean isInstall(Context context, String pkg, String url) {
        if (isPackageInstalled(context, pkg)) {
            return true;
        }

        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                PackageManager packageManager = context.getPackageManager();
                // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, which
                // is what a plain startActivity would reach.
                List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                return list != null && list.size() > 0;
            } catch (URISyntaxException ignored) {
            }
        }
        if (!TextUtils.isEmpty(pkg)) {
            return getAppList(context).contains(pkg);
        }
        return false;
    }
}
