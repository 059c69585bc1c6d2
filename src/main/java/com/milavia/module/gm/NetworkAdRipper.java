/*
 * Extracts the title, description, app, image, video and link fields from the ad objects of other
 * networks behind a mediated ad. ripAdFromList tries each object in turn. ripAdReflective walks
 * each object's fields and zero-argument methods breadth-first, staying within the network's
 * package prefix, and passes every candidate string to parseAdString. Sigmob and Kuaishou objects
 * skip the string step and go straight to their typed parsers. Each parser maps the network's keys
 * onto RippedAd.Builder and uses a market URL as the app URL only when no direct download URL was
 * found.
 */
package com.milavia.module.gm;

import android.text.TextUtils;

import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.base.models.rtb.AdPrivacy;
import com.sigmob.sdk.base.models.rtb.AndroidMarket;
import com.sigmob.sdk.base.models.rtb.MaterialMeta;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pulls readable ad content (title, URLs, app info) out of ad objects from several networks,
 * picked by the channel name.
 */
public class NetworkAdRipper {

    /**
     * The class has no instance fields, so two instances created by a race behave the same.
     */
    public static NetworkAdRipper instance;

    /**
     * Lazily created with no synchronization.
     */
    public static NetworkAdRipper getInstance() {
        if(null == instance) {
            instance = new NetworkAdRipper();
        }
        return instance;
    }

    public boolean isBaidu(String channel) {
        // Every channel check treats null and "" as no match. An absent channel therefore gets the
        // empty prefix and never reaches a string parser.
        if(TextUtils.isEmpty(channel)){
            return false;
        }
        // Baidu needs an exact name, while the other checks match on a substring.
        return channel.equals("baidu");
    }

    public boolean isPangle(String channel){
        if(TextUtils.isEmpty(channel)){
            return false;
        }
        return channel.contains("pangle");
    }

    public boolean isGdt(String channel){
        if(TextUtils.isEmpty(channel)){
            return false;
        }
        return channel.contains("gdt");
    }

    public boolean isKs(String channel){
        if(TextUtils.isEmpty(channel)){
            return false;
        }
        // Any channel containing "ks" matches, not only an exact name.
        return channel.contains("ks");
    }

    public boolean isSigmob(String channel){
        if(TextUtils.isEmpty(channel)){
            return false;
        }
        return channel.contains("sigmob");
    }

    /**
     * Returns the first item that yields a result. Any exception, including a null list, ends the
     * scan with null.
     */
    public RippedAd ripAdFromList(List list, String channel) {
        try {
            // ripAdReflective catches its own failures and returns null, so one bad object does
            // not stop the scan. What is caught here is mostly a null list or a failure while
            // iterating.
            for (Object obj : list) {
                RippedAd ad = ripAdReflective(obj, channel);
                if (null != ad) return ad;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Fields absent from the JSON come back as "" from optString rather than null, except where a
     * whole sub-object is missing.
     */
    public final RippedAd parsePangleAd(JSONObject rootNode){
        try{
            //解析icon
            String iconUrl = null;
            // optJSONObject gives null when "icon" is missing or is not an object, and iconUrl
            // then stays null.
            JSONObject iconObj = rootNode.optJSONObject("icon");
            if(null!=iconObj){
                iconUrl = iconObj.optString("url");
            }

            //解析图片
            RippedAd.Acceptor acceptor = new RippedAd.Acceptor() {
                @Override
                public String accept(Object node) {
                    return ((JSONObject) node).optString("url");
                }
            };
            // The acceptor maps each element of the "image" array to its "url" before
            // combineStrWithComma joins the results.
            String imageUrl = RippedAd.combineStrWithComma(rootNode.optJSONArray("image"), acceptor);

            //解析视频
            String videoUrl = null;
            String videoImageUrl = null;
            JSONObject videoObj = rootNode.optJSONObject("video");
            if(null != videoObj) {
                // Once a "video" object exists, a missing video_url or cover_url becomes "" rather
                // than null.
                videoUrl = videoObj.optString("video_url");
                videoImageUrl = videoObj.optString("cover_url");
            }

            // Type 3 reads only the deep link and type 4 reads only the app block; other values
            // fill neither.
            int interactionType = rootNode.optInt("interaction_type",-1);
            String appUrl = null;
            String appName = null;
            String appPkg = null;
            String deepLinkUrl = null;
            if(3 == interactionType){
                JSONObject deeplinkObj = rootNode.optJSONObject("deep_link");
                if(null!=deeplinkObj){
                    deepLinkUrl = deeplinkObj.optString("deeplink_url");
                }
            }else if(4 == interactionType){
                JSONObject appObj = rootNode.optJSONObject("app");
                if(null!=appObj){
                    appName = appObj.optString("app_name");
                    appPkg = appObj.optString("package_name");
                    appUrl = appObj.optString("download_url");
                }
            }
            // Runs when the app block was absent, which covers non-4 types too. If "app" existed,
            // even with empty names, appName is "" and this block is skipped.
            if(null == appName){
                JSONObject appManageObj = rootNode.optJSONObject("app_manage");
                // appName is null only when the app block was not read, so appUrl is always still
                // null at this point. The root "download_url" is then taken, or "" when that key
                // is missing.
                if (TextUtils.isEmpty(appUrl)) {
                    appUrl = rootNode.has("download_url")?rootNode.optString("download_url"):"";
                }
                if (null != appManageObj) {
                    appName = appManageObj.optString("app_name");
                    appPkg = appManageObj.optString("package_name");
                }
            }
            // For example, a "download_url" that is empty or missing together with a "market_url"
            // of M gives appUrl M.
            String marketUrl = rootNode.has("market_url") ? rootNode.optString("market_url") : "";
            // 如果apk url为空则用market_url
            if (TextUtils.isEmpty(appUrl) && !TextUtils.isEmpty(marketUrl)) {
                appUrl = marketUrl;
            }

            RippedAd.Builder builder = new RippedAd.Builder();
            // optString gives "" for missing keys, so corporation, title, description and click
            // URL are never null. The app fields, icon and video may still be null.
            builder.setCorporation(rootNode.optString("source"))
                    .setTitle(rootNode.optString("title"))
                    .setDescription(rootNode.optString("description"))
                    .setAppName(appName)
                    .setAppPkg(appPkg)
                    .setAppUrl(appUrl)
                    .setIconUrl(iconUrl)
                    .setImageUrl(imageUrl)
                    .setVideoImageUrl(videoImageUrl)
                    .setVideoUrl(videoUrl)
                    .setClickUrl(rootNode.optString("target_url"))
                    .setDeepLinkUrl(deepLinkUrl)
                    .setConvUrl(null);
            return builder.build();
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Not wrapped in a try, so a null rootNode throws to the caller.
     */
    public final RippedAd parseGdtAd(JSONObject rootNode){
        String appName = null;
        String appPkg =  null;
        String appUrl = null;
        // The app fields come only from the "ext" object and stay null when it is missing.
        JSONObject extObj = rootNode.optJSONObject("ext");
        if(null!=extObj){
            appName = extObj.optString("appname");
            appPkg = extObj.optString("pkg_name");
            appUrl = extObj.optString("pkgurl");
        }
        String marketUrl = "";
        // A missing "market_info" throws on the chained call; it is caught and marketUrl stays "".
        try{
            //gdt
            marketUrl = rootNode.optJSONObject("market_info").optString("dl");
        }catch (Exception e) {
        }
        // For example, an empty "pkgurl" and a market "dl" of M give appUrl M. With "ext" missing,
        // appUrl is null and M still replaces it.
        if (TextUtils.isEmpty(appUrl) && !TextUtils.isEmpty(marketUrl)) {
            appUrl = marketUrl;
        }
        RippedAd.Builder builder = new RippedAd.Builder();
        builder.setCorporation(rootNode.optString("corporation_name"))
                .setTitle(rootNode.optString("txt"))
                .setDescription(rootNode.optString("desc"))
                .setAppName(appName)
                .setAppPkg(appPkg)
                .setAppUrl(appUrl)
                .setIconUrl(rootNode.optString("img2"))
                .setImageUrl(rootNode.optString("img"))
                .setVideoImageUrl(null)
                .setVideoUrl(rootNode.optString("video"))
                .setClickUrl(rootNode.optString("rl"))
                .setDeepLinkUrl(rootNode.optString("customized_invoke_url"))
                .setConvUrl(null);
        return builder.build();
    }

    /**
     * Breadth-first walk over the object graph. adObjList is the queue, listPos its read index,
     * and contains() keeps an object from being queued twice, so cycles end. Any Throwable ends
     * the walk with null.
     */
    public RippedAd ripAdReflective(Object obj, String channel) {
        try {
            // Channels match in getPackagePrefix's order, so the prefix always belongs to the
            // first network name found in the channel.
            String packagePrefix = getPackagePrefix(channel);
            // For Pangle the prefix is the first 6 characters of the object's own class name, e.g.
            // "com.foo.Bar" gives "com.fo". A shorter name throws and is caught below.
            if(isPangle(channel)) {
                Class objCls = obj.getClass();
                String clazzName = objCls.getName();
                packagePrefix = clazzName.substring(0,6);
            }
            // adObj is the object being visited: first obj itself, then queued objects in the
            // order they were added.
            Object adObj = obj;
            int listPos = 0;
            List<Object> adObjList = new ArrayList<>();
            // Each pass visits one object in this order: typed shortcuts, then fields declared on
            // its in-package superclasses, then its own methods, then its own fields, and finally
            // the next object from the queue.
            while(null!=adObj) {

                // Sigmob and Kuaishou objects are read through their typed models instead of
                // reflection. These branches return at once and stop the walk.
                if(isSigmob(channel) && adObj instanceof BaseAdUnit){
                    BaseAdUnit adUnit = (BaseAdUnit)adObj;
                    // Only the first material is read. An empty list or a null ad throws, and the
                    // walk ends with null.
                    MaterialMeta materialMeta = adUnit.getAd().materials.get(0);
                    return parseSigmobMaterial(materialMeta);
                }
                if(isKs(channel) && (adObj instanceof AdTemplate || adObj instanceof AdInfo)) {
                    AdInfo adInfo = null;
                    if(adObj instanceof AdTemplate){
                        AdTemplate adTemplate = (AdTemplate)adObj;
                        // Only the first AdInfo of a template is parsed.
                        adInfo = adTemplate.adInfoList.get(0);
                    }else{
                        adInfo = (AdInfo)adObj;
                    }
                    return parseKsAdInfo(adInfo);
                }
                Class properCls = adObj.getClass();
                Object parentObj = properCls.getSuperclass();
                // Starts at the superclass and climbs while the class is still in the network's
                // package, queuing in-package field values. The object's own class fields are
                // handled further down.
                while (((Class) parentObj).getName().startsWith(packagePrefix)) {
                    Class parentClass = (Class) parentObj;
                    Field[] fields = parentClass.getDeclaredFields();
                    for (Field field : fields) {
                        field.setAccessible(true);
                        // Fields declared on a superclass are read from adObj itself, which works
                        // because adObj is an instance of that class.
                        Object obChild = field.get(adObj);
                        if (null == obChild) {
                            continue;
                        }
                        String className = obChild.getClass().getName();
                        // contains() compares with equals(), so an object equal to one already
                        // queued is not queued again. Each check costs one pass over the queue.
                        if (className.startsWith(packagePrefix) && !adObjList.contains(obChild)) {
                            adObjList.add(obChild);
                        }
                    }
                    parentObj = parentClass.getSuperclass();
                }

                // Baidu is read from fields only. Other channels call every declared method
                // returning String, JSONObject or JSONArray. Calling with no arguments only works
                // for zero-arg methods; others throw and are skipped. Methods that are called run
                // with all their side effects.
                if (!isBaidu(channel)) {
                    // Only the methods declared on the object's own class are called here. Methods
                    // of in-package superclasses are reached only through the field-value branch
                    // below.
                    Method[] methods = properCls.getDeclaredMethods();
                    for (Method method : methods) {
                        method.setAccessible(true);
                        try {
                            if (method.getReturnType().equals(String.class)
                                    || method.getReturnType().equals(JSONObject.class)
                                    || method.getReturnType().equals(JSONArray.class)
                            ) {
                                // A null argument array means no arguments, so only zero-parameter
                                // methods succeed. A null result throws on toString(), and that
                                // method is skipped.
                                Object result = method.invoke(adObj, null);
                                RippedAd ad = parseAdString(result.toString(), channel);
                                if (null != ad) {
                                    LogPrinter.d("ripper: ripper:" + ad);
                                    return ad;
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                // Own fields are tried only after all own methods. The first field whose text
                // parses ends the walk.
                Field[] fields = properCls.getDeclaredFields();
                for (Field field : fields) {
                    field.setAccessible(true);
                    Object fieldValue = field.get(adObj);
                    // String-typed fields are tried even when null, which parses as "". JSONObject
                    // values are tried by their toString text.
                    if (field.getType().equals(String.class) || fieldValue instanceof JSONObject) {
                        String objStr = "";
                        if(null != fieldValue){
                            objStr = fieldValue.toString();
                        }
                        RippedAd ad = parseAdString(objStr, channel);
                        if (null != ad) {
                            LogPrinter.d("ripper: ripper:" + ad);
                            return ad;
                        }
                    }
                    if (null == fieldValue) {
                        continue;
                    }
                    // Only values whose runtime class starts with the prefix are followed, which
                    // keeps the walk inside the network's own types.
                    String className = fieldValue.getClass().getName();
                    // An in-package value is queued and its in-package superclasses are scanned
                    // right away. The queued object itself is visited again later from the queue.
                    if (className.startsWith(packagePrefix) && !adObjList.contains(fieldValue)) {
                        adObjList.add(fieldValue);
                        // Scanning starts at the value's superclass. Fields and methods declared
                        // on the value's own class wait until it is taken from the queue.
                        Object ancestor = fieldValue.getClass().getSuperclass();
                        while (ancestor != null) {
                            Class ancestorClass = (Class) ancestor;
                            if (!ancestorClass.getName().startsWith(packagePrefix)) {
                                break;
                            }
                            if (!isBaidu(channel)) {
                                //解析字段方法
                                Method[] methods = ancestorClass.getDeclaredMethods();
                                for (Method method : methods) {
                                    method.setAccessible(true);
                                    try {
                                        // Unlike the method scan on the visited object, methods
                                        // returning JSONArray are not tried here.
                                        if (method.getReturnType().equals(String.class)
                                                || method.getReturnType().equals(JSONObject.class)
                                        ) {
                                            Object result = method.invoke(fieldValue, null);
                                            RippedAd ad = parseAdString(result.toString(), channel);
                                            if (null != ad) {
                                                LogPrinter.d("ripper: ripper:" + ad);
                                                return ad;
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }

                            //解析属性
                            Field[] subFields = ancestorClass.getDeclaredFields();
                            for (Field subField : subFields) {
                                subField.setAccessible(true);
                                Object fieldObj = subField.get(fieldValue);
                                if (subField.getType().equals(String.class) || (fieldObj instanceof JSONObject)) {
                                    // Null fields are skipped here, whereas the scan of the
                                    // visited object's own fields parses them as "".
                                    if(null!=fieldObj) {
                                        RippedAd ad = parseAdString(fieldObj.toString(), channel);
                                        if (null != ad) {
                                            LogPrinter.d("ripper: ripper2:" + ad);
                                            return ad;
                                        }
                                    }
                                }
                                // This uses contains() on the class name, not startsWith() as
                                // elsewhere, so the prefix may sit anywhere in the name.
                                if (null!=fieldObj && !adObjList.contains(fieldObj) && (fieldObj.getClass().getName().contains(packagePrefix))) {
                                    adObjList.add(fieldObj);
                                }
                            }
                            ancestor = ancestorClass.getSuperclass();
                        }
                    }
                }

                // Advance to the next queued object. When the queue is exhausted adObj becomes
                // null and the walk ends.
                if (listPos < adObjList.size()) {
                    // listPos only grows and the queue never shrinks, so every object is visited
                    // at most once and the walk ends when the queue is exhausted.
                    adObj = adObjList.get(listPos);
                    listPos++;
                } else {
                    adObj = null;
                }
            }
        } catch (Throwable e) {
            // Catching Throwable means reflection failures, cast failures and runtime errors all
            // end the walk the same way: logged at debug level, with null returned.
            LogPrinter.d("ripper exe:" + e);
        }
        return null;
    }

    /**
     * Checks run in this order and most use contains(), so a channel matching several names takes
     * the first. An unknown channel gives "", which every class name starts with.
     */
    public final String getPackagePrefix(String channel){
        String packagePrefix = "";
        if(isBaidu(channel)){
            packagePrefix = "com.baidu.mobads.";
        }else if(isGdt(channel)){
            packagePrefix = "com.qq.e.";
        }else if(isKs(channel)){
            packagePrefix = "com.kwad.";
        }else if(isSigmob(channel)){
            packagePrefix = "com.sigmob";
        }else if(isPangle(channel)){
            // For Pangle, ripAdReflective replaces this prefix with the first six characters of
            // the object's own class name.
            packagePrefix = "com.by";
        }
        return packagePrefix;
    }

    /**
     * Cheap substring checks gate each parse so that only strings carrying all the expected keys
     * are parsed as JSON. Channels other than Baidu, GDT and Pangle always give null here.
     */
    public final RippedAd parseAdString(String adStr,String channel){
        try {
            if(isBaidu(channel)){
                // The substring checks can pass on text that is not JSON. The JSONObject
                // constructor then throws, and the outer catch gives null.
                if(adStr.contains("qk") && adStr.contains("desc")
                        && adStr.contains("winurl") && adStr.contains("tit")){
                    JSONObject root = new JSONObject(adStr);
                    return parseBaiduAd(root);
                }
                return null;
            }
            if(isGdt(channel)){
                if(adStr.contains("sdk_proto_type") && adStr.contains("desc")
                        && adStr.contains("txt") && adStr.contains("traceid")) {
                    JSONObject rootNode = new JSONObject(adStr);
                    return parseGdtAd(rootNode);
                }
                return null;
            }
            if(isPangle(channel)){
                // All five keys and "req_id" must appear somewhere in the text before any parse is
                // tried.
                if(!(adStr.contains("app_name") && adStr.contains("package_name")
                        && adStr.contains("s_sig_ts") && adStr.contains("target_url") && adStr.contains("description"))
                ){
                    return null;
                }
                if(!(adStr.contains("req_id"))){
                    return null;
                }
                // The payload may be a JSON object or an array; for an array, only its first
                // element is parsed.
                try{
                    return parsePangleAd(new JSONObject(adStr));
                }catch (Exception e){
                    // If the array parse also fails, its exception reaches the outer catch and the
                    // result is null.
                    return parsePangleAd(new JSONArray(adStr).getJSONObject(0));
                }
            }
        }catch (Exception e){
            return null;
        }
        // Reached for Kuaishou, Sigmob and any other channel whose strings are never parsed.
        return null;
    }

    /**
     * The app URL prefers the privacy URL and falls back to the market URL. Map lookups may give
     * null for missing keys.
     */
    public final RippedAd parseSigmobMaterial(MaterialMeta materialMeta){
        //AppCompany AppName AppLandingpage app_privacy_url
        AdPrivacy adPrivacy = materialMeta.ad_privacy;
        // A null privacy block or template map leaves the four app strings as "".
        Map<String,String> adMap = adPrivacy!=null?adPrivacy.privacy_template_info:null;
        String appCompany = "";
        String appName = "";
        String appLandingPage = "";
        String appPrivacyUrl = "";
        if(null!=adMap){
            // A key missing from the map gives null, which replaces the "" default.
            appCompany = adMap.get("app_company");
            appName = adMap.get("app_name");
            appLandingPage = adMap.get("app_landingpage");
            appPrivacyUrl = adMap.get("app_privacy_url");
        }

        String marketUrl = "";
        AndroidMarket androidMarket = materialMeta.android_market;
        if(null!=androidMarket){
            // market_url may itself be null, and TextUtils.isEmpty treats null as empty.
            marketUrl = androidMarket.market_url;
        }
        String appUrl = appPrivacyUrl;
        // For example, no privacy URL and a market URL of M give appUrl M. When both are empty,
        // appUrl keeps the privacy value, null or "".
        if (TextUtils.isEmpty(appUrl) && !TextUtils.isEmpty(marketUrl)) {
            appUrl = marketUrl;
        }

        RippedAd.Builder builder = new RippedAd.Builder();
        // The package name is always "" here, and the landing page serves as the click URL.
        builder.setCorporation(appCompany)
                .setTitle(materialMeta.title)
                .setDescription(materialMeta.desc)
                .setAppName(appName)
                .setAppPkg("")
                .setAppUrl(appUrl)
                .setIconUrl(materialMeta.icon_url)
                .setImageUrl(materialMeta.image_src)
                .setVideoImageUrl(null)
                .setVideoUrl(materialMeta.video_url)
                .setClickUrl(appLandingPage)
                .setDeepLinkUrl(materialMeta.deeplink_url)
                .setConvUrl(null);
        return builder.build();
    }

    /**
     * Reads Kuaishou's typed AdInfo directly: base info gives the text and app fields, and
     * conversion info gives the links.
     */
    public final RippedAd parseKsAdInfo(AdInfo adInfo){
        AdInfo.AdBaseInfo baseInfo = adInfo.adBaseInfo;
        AdInfo.AdConversionInfo convInfo = adInfo.adConversionInfo;

        RippedAd.Builder builder = new RippedAd.Builder();
        AdInfo.AdMaterialInfo materialInfo = adInfo.adMaterialInfo;
        List<String> images = null;
        String videoUrl = null;
        String videoImageUrl = null;
        // Material type 1 takes only the first feature as video and cover. Any other type joins
        // every feature's URL. With no features, neither images nor video is set.
        if(null!=materialInfo && null!=materialInfo.materialFeatureList && !materialInfo.materialFeatureList.isEmpty()){
            // material type 1 is a video, anything else is a list of images
            if (materialInfo.materialType == 1) {
                AdInfo.AdMaterialInfo.MaterialFeature materialFeature = materialInfo.materialFeatureList.get(0);
                videoUrl = materialFeature.materialUrl;
                videoImageUrl = materialFeature.coverUrl;
            } else {
                // For example, three image features give a list of three URLs, joined by
                // combineStrWithComma. A null materialUrl is added as it is.
                images = new ArrayList<>();
                List<AdInfo.AdMaterialInfo.MaterialFeature> features = materialInfo.materialFeatureList;
                for (AdInfo.AdMaterialInfo.MaterialFeature feature : features) {
                    images.add(feature.materialUrl);
                }
            }
        }
        // A null conversion or base info throws here and is caught by the caller.
        String marketUrl = convInfo.marketUrl;
        String appUrl = convInfo.appDownloadUrl;
        // The market URL is used only when the download URL is null or empty.
        if (TextUtils.isEmpty(appUrl) && !TextUtils.isEmpty(marketUrl)) {
            appUrl = marketUrl;
        }
        builder.setCorporation(baseInfo.corporationName)
                .setTitle(baseInfo.productName)
                .setDescription(baseInfo.adDescription)
                .setAppName(baseInfo.appName)
                .setAppPkg(baseInfo.appPackageName)
                .setAppUrl(appUrl)
                .setIconUrl(baseInfo.appIconUrl)
                .setImageUrl(RippedAd.combineStrWithComma(images))
                .setVideoImageUrl(videoImageUrl)
                .setVideoUrl(videoUrl)
                .setClickUrl(convInfo.h5Url)
                .setDeepLinkUrl(convInfo.deeplinkUrl)
                .setConvUrl(baseInfo.convUrl);
        return builder.build();
    }

    /**
     * When an "ad" array is present only its first element is read. An empty array gives null
     * there, which throws and ends in null.
     */
    public final RippedAd parseBaiduAd(JSONObject rootObj){
        try {
            JSONArray ads = rootObj.optJSONArray("ad");
            JSONObject adObj = rootObj;
            if(null != ads){
                adObj = ads.optJSONObject(0);
            }
            // A missing deepLinkUrl falls back to the "page" of "apo". When both are missing, the
            // deep link is "".
            String deepLink = adObj.optString("deepLinkUrl");
            if(TextUtils.isEmpty(deepLink)){
                JSONObject apoObj = adObj.optJSONObject("apo");
                if(null!=apoObj){
                    deepLink = apoObj.optString("page");
                }
            }
            String appUrl = adObj.optString("curl");
            // "curl" is kept as the app URL only when it contains "downloadUrl". It is still used
            // unfiltered as the click URL.
            if(TextUtils.isEmpty(appUrl) || !appUrl.contains("downloadUrl")){
                appUrl = "";
            }
            String marketUrl = adObj.has("app_store_link") ? adObj.optString("app_store_link") : "";
            // 如果apk url为空则用market_url
            if (TextUtils.isEmpty(appUrl) && !TextUtils.isEmpty(marketUrl)) {
                appUrl = marketUrl;
            }
            RippedAd.Builder builder = new RippedAd.Builder();
            builder.setCorporation(adObj.optString("publisher"))
                    .setTitle(adObj.optString("tit"))
                    .setDescription(adObj.optString("desc"))
                    .setIconUrl(adObj.optString("icon"))
                    .setAppName(adObj.optString("appname"))
                    .setAppPkg(adObj.optString("pk"))
                    .setAppUrl(appUrl)
                    .setImageUrl(adObj.optString("w_picurl"))
                    .setVideoImageUrl(adObj.optString("w_picurl"))
                    .setVideoUrl(adObj.optString("vurl"))
                    .setClickUrl(adObj.optString("curl"))
                    .setDeepLinkUrl(deepLink);
            return builder.build();
        }catch (Exception e){
            // The failure is logged with no message and null is returned.
            LogPrinter.d();
        }
        return null;
    }
}
