/*
 * App-wide values: a map from weekday names to Calendar day numbers, the contact email and
 * live-stream url that are filled in at run time, fixed social page links, and the base addresses
 * for the video list and thumbnails.
 */
package app.midario.manarcadpally.utils;

import java.util.Calendar;
import java.util.HashMap;

import app.midario.manarcadpally.network.UriList;

public class AppConstants {

    /**
     * Lower-case English day names and their Calendar day numbers.
     */
    public static final HashMap<String, Integer> weekDayNumbers = new HashMap<>();

    static {
        // The keys are lower-case, so a day name must be lower-cased before lookup; an unknown
        // name gives null, which throws if it is unboxed to an int.
        weekDayNumbers.put("sunday", Calendar.SUNDAY);
        weekDayNumbers.put("monday", Calendar.MONDAY);
        weekDayNumbers.put("tuesday", Calendar.TUESDAY);
        weekDayNumbers.put("wednesday", Calendar.WEDNESDAY);
        weekDayNumbers.put("thursday", Calendar.THURSDAY);
        weekDayNumbers.put("friday", Calendar.FRIDAY);
        weekDayNumbers.put("saturday", Calendar.SATURDAY);
    }

    // set from the home data
    public static String email = "";
    public static String live_url = "";

    public static final String fb_link = "https://www.facebook.example/manarcadpally";
    public static final String fbpage_id = "100000000000001";
    public static final String yt_link = "https://www.youtube.example/manarcadpally";
    public static final String twitter_link = "https://twitter.example/manarcadpally";
    public static final String plus_link = "https://plus.google.example/manarcadpally";

    public static final String videos_api_url = UriList.BASEURL + "videos";
    /**
     * The thumb.url system property overrides the thumbnail base; when it is unset the built-in
     * default is used.
     */
    public static final String thumb_base_url = System.getProperty("thumb.url", "https://img.youtube.com/vi/");
}
