/*
 * Reads and writes named values in one private SharedPreferences file through static getters and
 * setters, using the Context given to setContext, which must be called first. Every setter writes
 * with commit(), so it blocks until the write finishes and returns whether it succeeded. Config
 * keys are the enum constants' names. NativeVersionName and RawBaseUrl are not stored; they are
 * read from Constant and getBaseUrl.
 */
package com.calrolin.advertsales.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences: the server's base URL, the login token, the
 * current user and domain, the chosen board level and pole, the map centre and the configs the
 * pages read and write.
 */
public class StoreUtils {
    private static final String PREFERENCES = "advertsales";
    private static final String DEFAULT_BASE_URL = "https://account.portal.example/";
    public static final String CONFIG_NativeVersionName = "NativeVersionName";

    private static Context context;

    public enum Config {
        /**
         * getKey returns name(), so renaming a constant changes its preference key and loses the
         * stored value.
         */
        UploadPictureOnlyWifi, NativeVersionName, RawBaseUrl;

        public String getKey() {
            return name();
        }
    }

    public static void setContext(Context context) {
        StoreUtils.context = context;
    }

    private static SharedPreferences preferences() {
        // Looked up on each call; Android keeps the loaded file per name in the process, so this
        // does not reread from disk.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static boolean put(String key, String value) {
        return preferences().edit().putString(key, value).commit();
    }

    /** Ends in "/". */
    public static String getBaseUrl() {
        String baseUrl = preferences().getString("baseUrl", DEFAULT_BASE_URL);
        // One slash is appended only when missing, so a stored "x/api" becomes "x/api/". A value
        // already ending in "/" is returned as stored.
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    public static boolean setBaseUrl(String baseUrl) {
        return put("baseUrl", baseUrl);
    }

    public static String getToken() {
        return preferences().getString("token", null);
    }

    public static boolean setToken(String token) {
        return put("token", token);
    }

    /** A Boolean for UploadPictureOnlyWifi (false unless set), a String for the others. */
    public static Object getConfig(Config config) {
        // Only UploadPictureOnlyWifi is read as a stored boolean here, even though setConfig
        // accepts any Config key.
        switch (config) {
            case UploadPictureOnlyWifi:
                return preferences().getBoolean(config.getKey(), false);
            case NativeVersionName:
                return Constant.getLocalVersionName();
            default:
                // RawBaseUrl lands here and returns the base URL, normalized to end in "/".
                return getBaseUrl();
        }
    }

    public static boolean setConfig(Config config, boolean value) {
        return preferences().edit().putBoolean(config.getKey(), value).commit();
    }

    public static String getCurrentBoardLv1() {
        // Unlike the user and domain ids, a missing board level reads as an empty string, not
        // null.
        return preferences().getString("currentBoardLv1", "");
    }

    public static boolean setCurrentBoardLv1(String boardLv1) {
        return put("currentBoardLv1", boardLv1);
    }

    public static String getUniformId() {
        return preferences().getString("uniformId", null);
    }

    public static boolean setUniformId(String uniformId) {
        return put("uniformId", uniformId);
    }

    public static float getLatitude() {
        // Latitude and longitude default to 0 when nothing is stored, so a stored 0 cannot be told
        // apart from unset.
        return preferences().getFloat("latitude", 0);
    }

    public static boolean setLatitude(float latitude) {
        return preferences().edit().putFloat("latitude", latitude).commit();
    }

    public static float getLongitude() {
        return preferences().getFloat("longitude", 0);
    }

    public static boolean setLongitude(float longitude) {
        return preferences().edit().putFloat("longitude", longitude).commit();
    }

    public static String getUserId() {
        return preferences().getString("userId", null);
    }

    public static boolean setUserId(String userId) {
        return put("userId", userId);
    }

    public static String getDomainId() {
        return preferences().getString("domainId", null);
    }

    public static boolean setDomainId(String domainId) {
        return put("domainId", domainId);
    }
}
