/*
 * Holds the home screen data parsed from JSON by Gson, which fills fields whose names match the
 * JSON keys, underscores included, and leaves absent keys at null or 0.
 */
package app.midario.manarcadpally.model;

import java.util.ArrayList;

/**
 * The home data answer, read by Gson.
 */
public class HomeModel {
    private String news;
    private String email;
    private String live_url;
    private int live_streaming;
    private ArrayList<String> imgList;

    public String getNews() {
        return news;
    }

    public String getEmail() {
        return email;
    }

    public String getLive_url() {
        return live_url;
    }

    public int getLive_streaming() {
        return live_streaming;
    }

    public ArrayList<String> getImgList() {
        return imgList;
    }
}
