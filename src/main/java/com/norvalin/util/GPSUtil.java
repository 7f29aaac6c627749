/*
 * Static conversions between two map coordinate systems; each applies a fixed offset and a small
 * sine/cosine correction in polar form, and the second roughly undoes the first.
 */
package com.norvalin.util;

/**
 * Converts between GCJ-02 (the server's coordinates) and BD-09 (the Baidu map's).
 */
public class GPSUtil {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static Point gcj02ToBd09(Point p) {
        double x = p.getLongitude(), y = p.getLatitude();
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        // Results are narrowed to float, which near these degree values keeps roughly metre-level
        // precision.
        return new Point((float) (z * Math.cos(theta) + 0.0065), (float) (z * Math.sin(theta) + 0.006));
    }

    public static Point bd09ToGcj02(Point p) {
        double x = p.getLongitude() - 0.0065, y = p.getLatitude() - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new Point((float) (z * Math.cos(theta)), (float) (z * Math.sin(theta)));
    }
}
