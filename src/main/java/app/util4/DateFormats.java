/*
 * Creates SimpleDateFormat instances with fixed locale and time-zone settings, so formatted text
 * doesn't vary with the device.
 */
package app.util4;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormats {

    public static SimpleDateFormat getDateFormat() {
        return getFormat("yyyy-MM-dd");
    }

    public static SimpleDateFormat getFormat(String pattern) {
        // A fresh instance is built per call, so callers never share one mutable formatter.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("Z"));
        return dateFormat;
    }
}
