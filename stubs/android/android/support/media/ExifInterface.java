/* Stand-in for the support library's exifinterface (android.support.media), which no registry serves; the platform's ExifInterface does the work. */
package android.support.media;

import java.io.IOException;

/** Reads and writes a JPEG file's EXIF tags. */
public class ExifInterface {
    public static final String TAG_DATETIME = android.media.ExifInterface.TAG_DATETIME;
    public static final String TAG_DATETIME_DIGITIZED = android.media.ExifInterface.TAG_DATETIME_DIGITIZED;
    public static final String TAG_DATETIME_ORIGINAL = android.media.ExifInterface.TAG_DATETIME_ORIGINAL;
    public static final String TAG_DEVICE_SETTING_DESCRIPTION = android.media.ExifInterface.TAG_DEVICE_SETTING_DESCRIPTION;

    private final android.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException {
        exif = new android.media.ExifInterface(filename);
    }

    public String getAttribute(String tag) {
        return exif.getAttribute(tag);
    }

    public void setAttribute(String tag, String value) {
        exif.setAttribute(tag, value);
    }

    /** The position as {latitude, longitude}, or null when the file has none. */
    public double[] getLatLong() {
        float[] latLong = new float[2];
        // The platform call fills a float[], so these doubles carry only float precision, unlike
        // the support library's getLatLong, which computes them as doubles.
        return exif.getLatLong(latLong) ? new double[] {latLong[0], latLong[1]} : null;
    }

    public void setLatLong(double latitude, double longitude) {
        exif.setAttribute(android.media.ExifInterface.TAG_GPS_LATITUDE, toRational(latitude));
        exif.setAttribute(android.media.ExifInterface.TAG_GPS_LATITUDE_REF, latitude >= 0 ? "N" : "S");
        exif.setAttribute(android.media.ExifInterface.TAG_GPS_LONGITUDE, toRational(longitude));
        exif.setAttribute(android.media.ExifInterface.TAG_GPS_LONGITUDE_REF, longitude >= 0 ? "E" : "W");
    }

    /** Degrees as EXIF's "degrees/1,minutes/1,seconds/1000". */
    private static String toRational(double degrees) {
        double value = Math.abs(degrees);
        int whole = (int) value;
        value = (value - whole) * 60;
        int minutes = (int) value;
        long seconds = Math.round((value - minutes) * 60 * 1000);
        return whole + "/1," + minutes + "/1," + seconds + "/1000";
    }

    public void saveAttributes() throws IOException {
        exif.saveAttributes();
    }
}
