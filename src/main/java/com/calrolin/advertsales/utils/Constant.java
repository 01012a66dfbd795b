/*
 * Static helpers with no instance. They read the version code and name from the package manager
 * through a Context that setContext must supply first. They also build a one-line device
 * description, random lowercase alphanumeric strings, and time text in EXIF and normal forms. A
 * new SimpleDateFormat is made on every call, so no formatter is shared between threads.
 */
package com.calrolin.advertsales.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide helpers: the app's version, a device description, random strings and times.
 */
public class Constant {
    private static final String EXIF_FORMAT = "yyyy:MM:dd HH:mm:ss";
    private static final String NORMAL_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String CHARACTERS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static Context context;

    public static void setContext(Context context) {
        Constant.context = context;
    }

    /**
     * Looks up this app's own package, so NameNotFoundException is not expected and is rethrown
     * unchecked. A null context before setContext makes this throw NullPointerException.
     */
    private static PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int getLocalVersion() {
        return packageInfo().versionCode;
    }

    public static String getLocalVersionName() {
        return packageInfo().versionName;
    }

    public static String getDeviceDesc(DisplayMetrics metrics, ActivityManager.MemoryInfo memoryInfo) {
        // totalMem is in bytes, and shifting right by 20 gives whole MiB. For example, 3221225472
        // >> 20 = 3072.
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + ", " + metrics.widthPixels + "x" + metrics.heightPixels
                + ", memory " + (memoryInfo.totalMem >> 20) + "MB";
    }

    /**
     * Draws each character uniformly from the 36 in CHARACTERS. A length of 0 gives an empty
     * result, and a negative length makes the StringBuilder constructor throw.
     */
    public static String getRandomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARACTERS.charAt(RANDOM.nextInt(CHARACTERS.length())));
        }
        return builder.toString();
    }

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String nowStr() {
        return new SimpleDateFormat(NORMAL_FORMAT, Locale.US).format(new Date());
    }

    /** Now, in EXIF's date format "yyyy:MM:dd HH:mm:ss". */
    public static String nowExif() {
        return new SimpleDateFormat(EXIF_FORMAT, Locale.US).format(new Date());
    }

    /** An EXIF date as "yyyy-MM-dd HH:mm:ss"; a text in no EXIF form is returned as it is. */
    public static String exif2normal(String exifTime) {
        try {
            // parse reads from the start of the text and may ignore trailing characters. A null
            // input throws NullPointerException, which is caught, so null is returned as null.
            Date date = new SimpleDateFormat(EXIF_FORMAT, Locale.US).parse(exifTime);
            return new SimpleDateFormat(NORMAL_FORMAT, Locale.US).format(date);
        } catch (ParseException | NullPointerException e) {
            return exifTime;
        }
    }
}
