/* Stand-in for the YouTube player (not served; a renderer): it plays nothing and shows which video id is loaded and playing. */
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider, YouTubePlayer {
    private String videoId;
    private boolean playing;
    private int millis;
    private TextView state;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    /**
     * Reports success at once with this fragment as the player and ignores the developer key,
     * while the real fragment can call onInitializationFailure.
     */
    public void initialize(String developerKey, OnInitializedListener listener) {
        listener.onInitializationSuccess(this, this, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        state = new TextView(getContext());
        show();
        return state;
    }

    private void show() {
        if (state != null) {
            state.setText((playing ? "Playing " : "Loaded ") + videoId + " at " + millis + " ms");
        }
    }

    @Override
    public void setShowFullscreenButton(boolean show) {
    }

    @Override
    public void setFullscreenControlFlags(int flags) {
    }

    @Override
    public void loadVideo(String videoId) {
        this.videoId = videoId;
        playing = false;
        show();
    }

    @Override
    public void seekToMillis(int millis) {
        this.millis = millis;
        show();
    }

    @Override
    public void play() {
        playing = true;
        show();
    }

    @Override
    public void setOnFullscreenListener(OnFullscreenListener listener) {
    }
}
