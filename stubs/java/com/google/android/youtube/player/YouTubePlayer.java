/* Stand-in for the YouTube player (not served; a renderer): it plays nothing and shows which video id is loaded and playing. */
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void setShowFullscreenButton(boolean show);

    void setFullscreenControlFlags(int flags);

    void loadVideo(String videoId);

    void seekToMillis(int millis);

    void play();

    void setOnFullscreenListener(OnFullscreenListener listener);

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }
}
