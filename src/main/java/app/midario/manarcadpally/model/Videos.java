/*
 * One video entry, a title and its url, whose id getVideo_id pulls out with a shared precompiled
 * pattern.
 */
package app.midario.manarcadpally.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Videos {
    private static final Pattern VIDEO_ID = Pattern.compile("(?:[?&]v=|youtu\\.be/|embed/)([\\w-]+)");

    private String title;
    private String url;

    public Videos(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The YouTube id in the url: watch?v=ID, youtu.be/ID or embed/ID.
     */
    public String getVideo_id() {
        Matcher matcher = VIDEO_ID.matcher(url);
        // find() takes the first match, so "watch?v=abc_1-x&t=5" gives "abc_1-x", because the
        // character class stops at "&"; with no match the whole url is returned unchanged.
        return matcher.find() ? matcher.group(1) : url;
    }
}
