/*
 * Builds backend endpoint URLs by appending a fixed path to BASEURL. Each getter joins the strings
 * anew on every call, so all endpoints share one base.
 */
package app.midario.manarcadpally.network;

/**
 * Holds all BASE URL, End Point URL's
 */

public class UriList {
    /**
     * Read once when the class initializes: the "backend.url" system property if set, else the
     * default, so changing the property later has no effect. BASEURL_2 holds the default and no
     * getter here reads it.
     */
    public static final String BASEURL = System.getProperty("backend.url", "http://backend.example/app/");
    public static final String BASEURL_2 = "http://backend.example/app/";

    public static String getHomeData() {
        // Unlike the other paths, this one has no trailing slash.
        return BASEURL + "home";
    }

    public static String getHistory() {
        return BASEURL + "history/";
    }

    public static String getVowsAndOfferings() {
        return BASEURL + "vows/";
    }

    public static String getEvents() {
        return BASEURL + "events/";
    }

    public static String getPrayerRequest() {
        return BASEURL + "prayer_request/";
    }

    public static String getGallery() {
        return BASEURL + "gallery/";
    }

    public static String getHolyMass() {
        return BASEURL + "holymass/";
    }

    public static String getTvPrograms() {
        return BASEURL + "tv_programmes/";
    }

    public static String getFeasts() {
        return BASEURL + "feasts/";
    }

    public static String getManagement() {
        return BASEURL + "management/";
    }

    public static String getAbout() {
        return BASEURL + "aboutus/";
    }

    public static String getContactUs() {
        return BASEURL + "contactus/";
    }
}
