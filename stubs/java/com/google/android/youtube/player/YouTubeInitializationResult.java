/* Stand-in for the YouTube player (not served; a renderer): it plays nothing and shows which video id is loaded and playing. */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
