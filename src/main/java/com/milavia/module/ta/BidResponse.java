/*
 * Turns a bid response JSON object into SeatBid and Bid objects at construction: each element of
 * the "seatbid" array becomes a SeatBid, and each element of its "bid" array becomes a Bid whose
 * scalar fields, native icon details and tracking URL arrays are copied from the JSON. Missing
 * keys take the defaults of the opt getters instead of causing a failure. Bid and IconInfo are
 * Serializable, while BidResponse and SeatBid are not.
 */
package com.milavia.module.ta;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BidResponse {

    /**
     * Raw list holding SeatBid objects in the order of the "seatbid" array, so callers must cast
     * its elements.
     */
    public List seatBids = new ArrayList<>();

    /**
     * Parsing runs in the constructor, so a response with no usable seat bids still constructs and
     * simply has an empty list.
     */
    public BidResponse(JSONObject jsonObject) {
        parse(jsonObject);
    }

    /**
     * Null input leaves seatBids unchanged. A bad "adm" costs only its bid's nativeIcon; any other
     * exception ends parsing without notice, but seat bids and bids added so far stay in the list.
     * Calling this again appends to seatBids rather than replacing them.
     */
    public final void parse(JSONObject jsonObject) {
        if (jsonObject == null) return;

        try {
            // A missing or non-array "seatbid" makes optJSONArray return null, and the response
            // stays empty without an exception.
            JSONArray seatBidArray = jsonObject.optJSONArray("seatbid");
            if (seatBidArray != null) {
                for (int i = 0; i < seatBidArray.length(); i++) {
                    SeatBid seatBid = new SeatBid();
                    // getJSONObject throws if this element is not an object, which ends all
                    // parsing before this seat is added.
                    JSONArray bidArray = seatBidArray.getJSONObject(i).optJSONArray("bid");
                    // The seat is added before its bids are read, so a failure within its bids
                    // still leaves the seat, holding the bids read so far.
                    seatBids.add(seatBid);

                    if (bidArray != null) {
                        for (int j = 0; j < bidArray.length(); j++) {
                            SeatBid.Bid bid = new SeatBid.Bid();
                            // Each bid is added before its fields are filled, so if getJSONObject
                            // on the next line throws, an empty Bid stays in the list.
                            seatBid.bids.add(bid);

                            JSONObject bidObject = bidArray.getJSONObject(j);
                            // optString gives an empty string for a missing key, so these string
                            // fields are non-null once their line has run.
                            bid.adId = bidObject.optString("ader_id");
                            bid.creativeId = bidObject.optString("crid");
                            bid.campaignId = bidObject.optString("cid");
                            // A missing or non-numeric "price" gives NaN, not 0, so comparisons on
                            // price are false for such bids.
                            bid.price = bidObject.optDouble("price");
                            bid.downloadUrl = bidObject.optString("durl");
                            // optInt gives 0 for a missing key, for adck, ad_type, w and h alike.
                            bid.adCheck = bidObject.optInt("adck");
                            bid.adType = bidObject.optInt("ad_type");
                            bid.deepLink = bidObject.optString("deep_link");
                            bid.wxUsername = bidObject.optString("wx_username");
                            bid.wxPath = bidObject.optString("wx_path");
                            bid.width = bidObject.optInt("w");
                            bid.height = bidObject.optInt("h");
                            bid.dealId = bidObject.optString("dealid");
                            bid.templateId = bidObject.optString("templateid");
                            bid.appStoreId = bidObject.optString("appstore_id");
                            bid.packageName = bidObject.optString("package_name");
                            bid.appVersion = bidObject.optString("app_version");
                            bid.appIcon = bidObject.optString("app_icon");
                            bid.appIntro = bidObject.optString("app_intro");
                            bid.appFeature = bidObject.optString("app_feature");
                            bid.appSize = bidObject.optString("app_size");
                            bid.appPrivacy = bidObject.optString("app_privacy");
                            bid.privacyAgreement = bidObject.optString("privacy_agreement");
                            bid.developer = bidObject.optString("developer");
                            bid.paymentTypes = bidObject.optString("payment_types");

                            // "adm" is itself a JSON string and is parsed a second time. If it is
                            // not valid JSON, this bid is left without nativeIcon and parsing
                            // goes on with its tracking arrays and the later bids and seats.
                            String admString = bidObject.optString("adm");
                            // An absent or empty "adm" sets nativeIcon to null, the same value a
                            // new Bid already holds.
                            if (!TextUtils.isEmpty(admString)) {
                                try {
                                    JSONObject admObject = new JSONObject(admString);
                                    // The icon is stored on the bid only after every step in this
                                    // block succeeds, so a partly filled IconInfo is never
                                    // attached.
                                    IconInfo iconInfo = new IconInfo();
                                    iconInfo.iconTitle = admObject.optString("icon_title");
                                    iconInfo.iconUrl = admObject.optString("icon");
                                    String imgurlString = admObject.optString("imgurl");
                                    // "imgurl" must be a JSON array string. If it is absent,
                                    // optString gives "", and new JSONArray("") throws, which also
                                    // leaves the bid without nativeIcon.
                                    JSONArray imageArray = new JSONArray(imgurlString);
                                    // Only the first image URL is kept; an empty array leaves
                                    // imageUrl null while the icon is still attached.
                                    if (imageArray.length() > 0) {
                                        iconInfo.imageUrl = imageArray.optString(0);
                                    }
                                    bid.nativeIcon = iconInfo;
                                } catch (Exception ignored) {
                                }
                            } else {
                                bid.nativeIcon = null;
                            }

                            // Each tracking array below follows this pattern: a missing or
                            // non-array key leaves its field null, while an empty JSON array gives
                            // an empty String array, so callers must check for null.
                            JSONArray arrayNurl = bidObject.optJSONArray("nurl");
                            if (arrayNurl != null) {
                                bid.winNoticeUrls = new String[arrayNurl.length()];
                                for (int k = 0; k < arrayNurl.length(); k++) {
                                    // Every index gets a value, so the copy keeps the JSON array's
                                    // length and order.
                                    bid.winNoticeUrls[k] = arrayNurl.optString(k);
                                }
                            }

                            JSONArray arrayCurl = bidObject.optJSONArray("curl");
                            if (arrayCurl != null) {
                                bid.clickUrls = new String[arrayCurl.length()];
                                for (int k = 0; k < arrayCurl.length(); k++) {
                                    bid.clickUrls[k] = arrayCurl.optString(k);
                                }
                            }

                            JSONArray arrayDpstart = bidObject.optJSONArray("dpstart");
                            if (arrayDpstart != null) {
                                bid.deeplinkStartUrls = new String[arrayDpstart.length()];
                                for (int k = 0; k < arrayDpstart.length(); k++) {
                                    bid.deeplinkStartUrls[k] = arrayDpstart.optString(k);
                                }
                            }

                            JSONArray arrayDpsucc = bidObject.optJSONArray("dpsucc");
                            if (arrayDpsucc != null) {
                                bid.deeplinkSuccUrls = new String[arrayDpsucc.length()];
                                for (int k = 0; k < arrayDpsucc.length(); k++) {
                                    bid.deeplinkSuccUrls[k] = arrayDpsucc.optString(k);
                                }
                            }

                            JSONArray arrayDpfail = bidObject.optJSONArray("dpfail");
                            if (arrayDpfail != null) {
                                bid.deeplinkFailUrls = new String[arrayDpfail.length()];
                                for (int k = 0; k < arrayDpfail.length(); k++) {
                                    bid.deeplinkFailUrls[k] = arrayDpfail.optString(k);
                                }
                            }

                            JSONArray arrayDownloadStart = bidObject.optJSONArray("dn_start");
                            if (arrayDownloadStart != null) {
                                bid.downloadStartUrls = new String[arrayDownloadStart.length()];
                                for (int k = 0; k < arrayDownloadStart.length(); k++) {
                                    bid.downloadStartUrls[k] = arrayDownloadStart.optString(k);
                                }
                            }

                            JSONArray arrayDownloadSucc = bidObject.optJSONArray("dn_succ");
                            if (arrayDownloadSucc != null) {
                                bid.downloadSuccUrls = new String[arrayDownloadSucc.length()];
                                for (int k = 0; k < arrayDownloadSucc.length(); k++) {
                                    bid.downloadSuccUrls[k] = arrayDownloadSucc.optString(k);
                                }
                            }

                            JSONArray arrayInstallStart = bidObject.optJSONArray("dn_inst_start");
                            if (arrayInstallStart != null) {
                                bid.installStartUrls = new String[arrayInstallStart.length()];
                                for (int k = 0; k < arrayInstallStart.length(); k++) {
                                    bid.installStartUrls[k] = arrayInstallStart.optString(k);
                                }
                            }

                            JSONArray arrayInstallSucc = bidObject.optJSONArray("dn_inst_succ");
                            if (arrayInstallSucc != null) {
                                bid.installSuccUrls = new String[arrayInstallSucc.length()];
                                for (int k = 0; k < arrayInstallSucc.length(); k++) {
                                    bid.installSuccUrls[k] = arrayInstallSucc.optString(k);
                                }
                            }

                            JSONArray arrayActive = bidObject.optJSONArray("dn_active");
                            if (arrayActive != null) {
                                bid.activeUrls = new String[arrayActive.length()];
                                for (int k = 0; k < arrayActive.length(); k++) {
                                    bid.activeUrls[k] = arrayActive.optString(k);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Holds the title, icon URL and first image URL read from a bid's "adm" string; iconTitle and
     * iconUrl are empty strings when their keys are absent, and imageUrl is null when the image
     * array is empty.
     */
    public static class IconInfo implements Serializable {
        public String iconTitle;
        public String iconUrl;
        public String imageUrl;
    }

    public static class SeatBid {
        /**
         * Raw list of Bid objects in the order of the "bid" array.
         */
        public List bids = new ArrayList<>();

        /**
         * Filled by BidResponse.parse; fields keep their Java defaults (null, 0, 0.0) for any step
         * that parsing did not reach, such as after an exception.
         */
        public static class Bid implements Serializable {
            public String adId;
            public String creativeId;
            public String campaignId;
            /**
             * Copied as is from the "price" key; the request side sends the floor divided by 100,
             * and no scaling is applied here.
             */
            public double price;
            public String downloadUrl;
            public IconInfo nativeIcon;
            public int adCheck;
            public int adType;
            public String deepLink;
            public String wxUsername;
            public String wxPath;
            public int width;
            public int height;
            public String dealId;
            public String templateId;
            public String appStoreId;
            public String packageName;
            public String appVersion;
            public String appIcon;
            public String appIntro;
            public String appFeature;
            public String appSize;
            public String appPrivacy;
            public String privacyAgreement;
            public String developer;
            public String paymentTypes;

            /**
             * The URL arrays below stay null unless the bid JSON held an array under the matching
             * key; each one keeps the JSON order.
             */
            public String[] winNoticeUrls;
            public String[] clickUrls;
            public String[] deeplinkStartUrls;
            public String[] deeplinkSuccUrls;
            public String[] deeplinkFailUrls;
            public String[] downloadStartUrls;
            public String[] downloadSuccUrls;
            public String[] installStartUrls;
            public String[] installSuccUrls;
            public String[] activeUrls;
        }
    }
}
