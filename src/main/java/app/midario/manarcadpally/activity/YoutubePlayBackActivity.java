/*
 * Fetches a JSON list of videos, shows them in a ListView with thumbnails, and plays the chosen
 * one in an embedded YouTube player fragment. onCreate calls prepareVideosData, whose asynchronous
 * callback fills videosArrayList, attaches Videosadapter and starts the first entry. List clicks
 * call playYoutube with the tapped item's id. The callback, the click listener and the adapter all
 * share videosArrayList, so a row position is also its index in that list. Every playYoutube call
 * swaps in a fresh player fragment instead of reusing the previous player.
 */
package app.midario.manarcadpally.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.midario.manarcadpally.R;
import app.midario.manarcadpally.model.Videos;
import app.midario.manarcadpally.utils.AppConstants;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.widget.ANImageView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubePlayBackActivity extends BaseActivity {

    /**
     * Key handed to each new player fragment's initialize call.
     */
    private static final String YoutubeDeveloperKey = "YOUR_YOUTUBE_API_KEY";
    private YouTubePlayerSupportFragment youTubePlayerFragment;
    /**
     * Holds the player from the most recent initialization; playYoutube replaces it on every call.
     */
    private YouTubePlayer YPlayer;
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    ListView lv_videoslist;
    private ProgressDialog pDialog;
    /**
     * Filled only by the network callback, so it stays empty until a response arrives and the list
     * shows no rows before then.
     */
    ArrayList<Videos> videosArrayList = new ArrayList<>();
    FragmentTransaction transaction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtubeplayback);

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                setToolBar(extras.getString("title"));
            }
            lv_videoslist = findViewById(R.id.lv_videoslist);
            prepareVideosData();
            // Position i indexes videosArrayList directly. This holds because the adapter's
            // getCount and getView read the same list in the same order.
            lv_videoslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Videos videos = videosArrayList.get(i);
                    playYoutube(videos.getVideo_id(), 0);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void prepareVideosData() {
        // pDialog also acts as an in-flight guard. It stays non-null from here until the response
        // or error clears it, so a repeated call during a request starts no second fetch.
        if (pDialog == null) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("please wait...");
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.show();
            AndroidNetworking.get(AppConstants.videos_api_url)
                    .setTag("videos")
                    .setPriority(Priority.IMMEDIATE)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The dialog is dismissed before parsing, so it closes even when the
                            // JSON turns out to be malformed.
                            if (pDialog != null) {
                                pDialog.dismiss();
                                pDialog = null;
                            }
                            if (response != null) {
                                try {
                                    // Expects {"videos":[{"title":..., "url":...}, ...]}. A
                                    // missing array or field throws JSONException and abandons the
                                    // loop. Items parsed before it stay in the list, but no
                                    // adapter is set. Example: if the third entry lacks "url", two
                                    // items are added and the list stays blank.
                                    JSONArray videosJsonArray = response.getJSONArray("videos");
                                    for (int i = 0; i < videosJsonArray.length(); i++) {
                                        JSONObject videosJsonObject = videosJsonArray.getJSONObject(i);
                                        videosArrayList.add(new Videos(videosJsonObject.getString("title"), videosJsonObject.getString("url")));
                                    }
                                    // The adapter is created only after every item has been added,
                                    // so this first fill needs no notifyDataSetChanged.
                                    Videosadapter videoadapter = new Videosadapter(getApplicationContext());
                                    lv_videoslist.setAdapter(videoadapter);
                                    // start playing the first video, if any
                                    if (!videosArrayList.isEmpty()) {
                                        Videos videos = videosArrayList.get(0);
                                        // Autoplays the first entry from 0 ms, the same call a tap
                                        // on row 0 makes.
                                        playYoutube(videos.getVideo_id(), 0);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // On failure only the dialog is closed. The list stays empty, and
                            // nothing retries the request.
                            Log.e("anError", anError.toString());
                            if (pDialog != null) {
                                pDialog.dismiss();
                                pDialog = null;
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        AndroidNetworking.cancel("videos");
        super.onDestroy();
    }

    private void playYoutube(final String video_id, final int currentmilli) {
        // The new fragment replaces whatever sits in R.id.youtube_fragment, so each call discards
        // the old player and initializes a fresh one.
        youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.youtube_fragment, youTubePlayerFragment).commit();

        youTubePlayerFragment.initialize(YoutubeDeveloperKey, new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider arg0,
                                                YouTubePlayer youTubePlayer, boolean wasRestored) {
                // The video is loaded and played only on a freshly created player, so a restored
                // player keeps its own state.
                if (!wasRestored) {
                    YPlayer = youTubePlayer;
                    YPlayer.setShowFullscreenButton(true);
                    YPlayer.setFullscreenControlFlags(5);
                    YPlayer.loadVideo(video_id);
                    // Seeking follows loadVideo. Both shown callers pass 0, so playback starts at
                    // the beginning.
                    YPlayer.seekToMillis(currentmilli);
                    YPlayer.play();
                }

                // The fullscreen listener's body is empty, so toggling fullscreen triggers nothing
                // extra here.
                YPlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                    @Override
                    public void onFullscreen(boolean arg0) {
                    }
                });

            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider arg0, YouTubeInitializationResult arg1) {

            }
        });
    }


    /**
     * Reads the enclosing activity's videosArrayList directly instead of holding its own data. The
     * stored context is used only to get the layout inflater.
     */
    public class Videosadapter extends BaseAdapter {


        Context context;


        public Videosadapter(Context appContext) {
            this.context = appContext;
        }

        @Override
        public int getCount() {
            return videosArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // Each call inflates a new row and ignores the recycled view passed in. ViewHolder is
            // therefore only a local grouping and is never stored on the row.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View holderView = inflater.inflate(R.layout.videos_list_row, null);
            ViewHolder holder = new ViewHolder();

            holder.tv_title = holderView.findViewById(R.id.tv_title);
            holder.img_thumb = holderView.findViewById(R.id.img_thumb);

            holder.tv_title.setText(videosArrayList.get(i).getTitle());

            holder.img_thumb.setDefaultImageResId(R.mipmap.ic_launcher);
            holder.img_thumb.setErrorImageResId(R.mipmap.ic_launcher);
            // The thumbnail URL is thumb_base_url + video id + "/default.jpg". For id "abc" that
            // is thumb_base_url + "abc/default.jpg". The launcher icon shows while the image loads
            // and if loading fails.
            holder.img_thumb.setImageUrl(AppConstants.thumb_base_url + videosArrayList.get(i).getVideo_id() + "/default.jpg");

            return holderView;
        }


        class ViewHolder {
            private TextView tv_title;
            private ANImageView img_thumb;
        }

    }
}
