package app.lifecycle.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Converts UTC formatted String into formatted time for the specified {@link TimeZone}.
     *
     * @param dateTime date / time formatted in UTC format
     * @param timeZone the specific time zone to use for display
     * @return formatted date / time for the specified time zone
     */
    public static String convertUtcToZone(String dateTime, TimeZone timeZone) {
        //Format we're given the time in
        SimpleDateFormat sourceSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // The pattern has no zone field, so this zone decides how the text is read.
        sourceSdf.setTimeZone(TimeZone.getTimeZone("UTC")); //The given time is in UTC

        // A parse failure is thrown on as the cause of an IllegalArgumentException.
        Date convertedDate = null;
        try {
            // Parsing starts at the beginning and ignores text after the seconds, such as
            // fractions or a trailing Z.
            convertedDate = sourceSdf.parse(dateTime);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a UTC date: " + dateTime, e);
        }
        // Created per call because SimpleDateFormat must not be shared between threads. Example:
        // 14:05 UTC in a UTC+2 zone ends in "4:05 PM".
        SimpleDateFormat localSdf = new SimpleDateFormat("M/dd/yy h:mm a");
        localSdf.setTimeZone(timeZone);

        return localSdf.format(convertedDate);
    }

    /**
     * Returns true if the given CharSequence is null or its length == 0.
     *
     * @param string value to check the emptiness of
     * @return true if the string is null or has zero length
     */
    public static boolean isNullOrEmpty(CharSequence string) {
        // Whitespace-only text counts as non-empty.
        return string == null || string.length() == 0;
    }
}
