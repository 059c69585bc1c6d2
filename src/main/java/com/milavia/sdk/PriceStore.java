/*
 * Stores a base price, ints and doubles under caller keys, and a CPM config string with its save
 * time, in a private preferences file. A double is kept as raw long bits under its key plus "_",
 * so an int and a double can share one key name. Setters that go through the shared editor only
 * stage values until commit; saveCpmConfig and clearAll apply at once.
 */
package com.milavia.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.milavia.ad.sdk.FunAdSdkInner;

import java.util.Calendar;

/**
 * Price data kept in shared preferences.
 * Most writes go through the shared editor and are stored only after {@link #commit()}.
 */
public abstract class PriceStore {
    /**
     * Reads go through prefs and do not see values staged on the editor, so a getDouble after
     * setDouble returns the old value until commit.
     */
    public static final SharedPreferences prefs;
    public static final SharedPreferences.Editor editor;

    private static final String KEY_PRICE = "key_price_by_baseprice";
    private static final String KEY_CPM_CFG = "key_ad_cpmcfg";
    private static final String KEY_CPM_UPDATE_DATE = "key_cpm_update_date";

    static {
        // The static block needs FunAdSdkInner to already hold an app context when this class is
        // first used.
        prefs = FunAdSdkInner.getAppContext().getSharedPreferences(
                "fun_ad_sdk_price",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Removes both the int entry and the double entry of a key.
     */
    public static void removeIntAndDouble(String key) {
        editor.remove(key).remove(key + "_");
    }

    public static void setDouble(String key, double value) {
        // Example: setDouble("a", 1.5) stages the long bits of 1.5 under "a_", leaving any int
        // under "a" alone.
        editor.putLong(key + "_", Double.doubleToRawLongBits(value));
    }

    public static void setInt(String key, int value) {
        editor.putInt(key, value);
    }

    public static double getDouble(String key) {
        // A missing key reads as bits 0, which is 0.0.
        return Double.longBitsToDouble(prefs.getLong(key + "_", 0));
    }

    public static int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public static void commit() {
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    public static String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public static void saveCpmConfig(String cfg) {
        // Uses its own editor and applies at once, storing the config with the current time in
        // milliseconds.
        prefs.edit().putLong(KEY_CPM_UPDATE_DATE, Calendar.getInstance().getTimeInMillis())
                .putString(KEY_CPM_CFG, cfg)
                .apply();
    }

    public static String getCpmConfig() {
        return getString(KEY_CPM_CFG, "");
    }

    public static long getCpmUpdateDate() {
        return prefs.getLong(KEY_CPM_UPDATE_DATE, 0);
    }

    public static void setBasePrice(double basePrice) {
        // Stored under a fixed key with no "_" suffix; staged until commit.
        editor.putLong(KEY_PRICE, Double.doubleToRawLongBits(basePrice));
    }

    public static double getBasePrice() {
        return Double.longBitsToDouble(prefs.getLong(KEY_PRICE, 0));
    }

    public static void clearAll() {
        // Empties the whole file, including the CPM config and its date.
        editor.clear().apply();
    }
}
