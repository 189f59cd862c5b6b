/*
 * Runs the home menu screen. onCreate binds the views, prompts for storage and audio permissions
 * on Android M and later, starts the home-data fetch and re-registers an alarm for each enabled
 * program stored by DBHelper. A successful fetch replaces homeModel, publishes the email and live
 * URL through AppConstants and, when the image list is non-empty, fills the news ticker and the
 * image pager. Most menu clicks turn an index into a title and a URL through getTitle and getUrl
 * and open WebviewActivity; social media, the voice prayer recorder and the live stream have their
 * own routes. homeModel starts empty, so the streaming check fails until a fetch succeeds.
 */
package app.midario.manarcadpally.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.midario.manarcadpally.R;
import app.midario.manarcadpally.alarmnotification.AlarmReceiver;
import app.midario.manarcadpally.model.HomeModel;
import app.midario.manarcadpally.network.Network;
import app.midario.manarcadpally.network.UriList;
import app.midario.manarcadpally.network.VolleyCallback;
import app.midario.manarcadpally.network.VolleyResponse;
import app.midario.manarcadpally.programs.Program;
import app.midario.manarcadpally.recorder.SoundRecorder1;
import app.midario.manarcadpally.utils.AppConstants;
import app.midario.manarcadpally.utils.CircleIndicator;
import app.midario.manarcadpally.utils.DBHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity {
    @BindView(R.id.vp_images)
    ViewPager defaultViewpager;

    @BindView(R.id.indicator_default)
    CircleIndicator defaultIndicator;

    @BindView(R.id.txtNews)
    TextView txtNews;

    @BindView(R.id.pBar)
    ProgressBar pBar;

    private HomeModel homeModel;
    private DBHelper dbHelper;

    /**
     * One static receiver shared by every instance of the screen and used to schedule all program
     * alarms.
     */
    public static AlarmReceiver alarm = new AlarmReceiver();

    @OnClick(R.id.txtVideos)
    void txtVideos() {
        // Title and URL indices are looked up in separate switches and do not always match, e.g.
        // events uses title 3 with URL 4 and streaming uses title 2 with URL 3.
        goToPage(getTitle(1), getUrl(1));
    }

    @OnClick(R.id.txtEvents)
    void txtEvents() {
        goToPage(getTitle(3), getUrl(4));
    }

    @OnClick(R.id.txtStreaming)
    void txtStreaming() {
        goToPage(getTitle(2), getUrl(3));
    }

    @OnClick(R.id.txtSocialMedia)
    void txtSocialMedia() {
        // Only the title is passed; this screen gets no URL.
        Intent intent = new Intent(this, SocialMediaActivity.class);
        intent.putExtra("title", getTitle(8));
        startActivity(intent);
    }

    @OnClick(R.id.txtVoicePrayerRequest)
    void txtVoicePrayerRequest() {
        // When the permission is missing, the check itself fires a request and this click does
        // nothing; the user has to click again after granting.
        if (isStorageWritePermissionGranted()) {
            Intent intent = new Intent(this, SoundRecorder1.class);
            intent.putExtra("title", getTitle(4));
            startActivity(intent);
        }
    }

    @OnClick(R.id.txtPrayerRequest)
    void txtPrayerRequest() {
        goToPage(getTitle(5), getUrl(5));
    }

    @OnClick(R.id.txtTestrimony)
    void txtTestrimony() {
        goToPage(getTitle(6), getUrl(6));
    }

    @OnClick(R.id.txtRetreat)
    void txtRetreat() {
        // Plays the live stream instead of opening a page.
        streamVideo();
    }

    @OnClick(R.id.txtConventions)
    void txtConventions() {
        goToPage(getTitle(9), getUrl(9));
    }

    @OnClick(R.id.txtMarianeMinistries)
    void txtMarianeMinistries() {
        goToPage(getTitle(10), getUrl(10));
    }

    @OnClick(R.id.txtAboutUs)
    void txtAboutUs() {
        goToPage(getTitle(11), getUrl(11));
    }

    @OnClick(R.id.txtContactUs)
    void txtContactUs() {
        goToPage(getTitle(12), getUrl(12));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        ButterKnife.bind(this);
        // The bar stays visible until a fetch error or a pager image finishes loading.
        pBar.setVisibility(View.VISIBLE);

        // An empty model gives streamVideo an object to read before the fetch returns.
        homeModel = new HomeModel();

        // Selection is what lets a marquee-style TextView scroll; setData selects it again after
        // changing the text.
        txtNews.setSelected(true);

        // The three checks are run here for their prompting side effect; all share request code 1
        // and their results are ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isStorageWritePermissionGranted();
            isStorageReadPermissionGranted();
            isRecordAudioPermissionGranted();
        }

        // The fetch is asynchronous, so the alarm setup below runs without waiting for it.
        callApi();

        dbHelper = new DBHelper(getApplicationContext());
        ArrayList<Program> programs = dbHelper.getAllEnabledAlarms();

        // Each enabled program becomes an alarm: its day is mapped through
        // AppConstants.weekDayNumbers and its hour and minute strings are parsed, e.g. hour "06"
        // and minute "30" schedule 6:30; a non-numeric value throws NumberFormatException and
        // stops onCreate.
        if (programs != null && programs.size() != 0) {
            for (int i = 0; i < programs.size(); i++) {
                alarm.setAlarm(getApplicationContext(), AppConstants.weekDayNumbers.get(programs.get(i).getDay()), Integer.parseInt(programs.get(i).getHour()), Integer.parseInt(programs.get(i).getMinute()));
            }
        }
    }

    /**
     * Returns true when granted or below API 23; otherwise it starts a request and returns false
     * at once, before the user answers.
     */
    public boolean isStorageWritePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * Same pattern as the write check, for reading storage.
     */
    public boolean isStorageReadPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * Same pattern again, for recording audio.
     */
    public boolean isRecordAudioPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * Passes the title and URL under the extras "title" and "webUrl", which WebviewActivity reads.
     */
    private void goToPage(String title, String url) {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("webUrl", url);
        startActivity(intent);
    }

    /**
     * Opens AppConstants.live_url in an external video/mp4 player only when the fetched model's
     * live_streaming flag is 1; any exception, such as no app handling the intent, is printed and
     * swallowed.
     */
    private void streamVideo() {
        try {
            if (homeModel.getLive_streaming() == 1) {

                String newVideoPath = AppConstants.live_url;

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newVideoPath));
                // setDataAndType replaces the data from the constructor; both use the same URI,
                // and the call adds the MIME type.
                intent.setDataAndType(Uri.parse(newVideoPath), "video/mp4");
                startActivity(intent);
            } else {

                Toast.makeText(HomeActivity.this, "Live Streaming Not Available Now.!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing when offline, leaving the progress bar showing. On a valid response it replaces
     * homeModel and publishes the email and live URL; the screen is updated only when the image
     * list is non-empty, so the news text stays unset otherwise.
     */
    private void callApi() {
        if (Network.isConnected(this)) {

            VolleyResponse.GET(HomeActivity.this, UriList.getHomeData(), new VolleyCallback() {
                @Override
                public void onSuccessResponse(String result) {
                    try {
                        if (VolleyResponse.getStatus(result)) {

                            Gson gson = new Gson();
                            homeModel = gson.fromJson(result, HomeModel.class);

                            AppConstants.email = homeModel.getEmail();
                            AppConstants.live_url = homeModel.getLive_url();

                            if (homeModel.getImgList() != null && homeModel.getImgList().size() > 0) {
                                setData();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("", "" + new Gson().toJson(error));
                    // On failure the bar is hidden and a toast shows the error message, or a fixed
                    // timeout message when the error has none.
                    pBar.setVisibility(View.GONE);
                    String errorMsg = error.getMessage();
                    try {
                        if (error.getMessage() == null) {
                            errorMsg = "Connection time out. Try again later.!";
                        }
                    } catch (Exception e) {
                        errorMsg = "Connection time out. Try again later.!";
                        e.printStackTrace();
                    }
                    Toast.makeText(HomeActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void setData() {
        // News text comes straight from the model and is re-selected so the marquee restarts.
        txtNews.setText(homeModel.getNews());
        txtNews.setSelected(true);
        setViewPager();
    }

    private void setViewPager() {

        // A new adapter is built over the current image list each time data arrives.
        ImageAdapter_ViewPager defaultPagerAdapter = new ImageAdapter_ViewPager(this, homeModel.getImgList());

        defaultViewpager.setAdapter(defaultPagerAdapter);

        defaultIndicator.setViewPager(defaultViewpager);
    }

    /**
     * Maps menu indices 1 to 12 to the strings menu_1 to menu_12; any other index falls back to
     * the app name.
     */
    private String getTitle(int i) {
        String title;

        switch (i) {
            case 1:
                title = getString(R.string.menu_1);
                break;
            case 2:
                title = getString(R.string.menu_2);
                break;
            case 3:
                title = getString(R.string.menu_3);
                break;
            case 4:
                title = getString(R.string.menu_4);
                break;
            case 5:
                title = getString(R.string.menu_5);
                break;
            case 6:
                title = getString(R.string.menu_6);
                break;
            case 7:
                title = getString(R.string.menu_7);
                break;
            case 8:
                title = getString(R.string.menu_8);
                break;
            case 9:
                title = getString(R.string.menu_9);
                break;
            case 10:
                title = getString(R.string.menu_10);
                break;
            case 11:
                title = getString(R.string.menu_11);
                break;
            case 12:
                title = getString(R.string.menu_12);
                break;
            default:
                title = getString(R.string.app_name);
                break;
        }

        return title;
    }

    /**
     * No case exists for 2, so 2 and any out-of-range index fall to the About URL, as do 7 and 11;
     * e.g. getUrl(2) returns UriList.getAbout().
     */
    private String getUrl(int i) {
        String url;

        switch (i) {
            case 1:
                url = UriList.getHistory();
                break;
            case 3:
                url = UriList.getHolyMass();
                break;
            case 4:
                url = UriList.getEvents();
                break;
            case 5:
                url = UriList.getVowsAndOfferings();
                break;
            case 6:
                url = UriList.getFeasts();
                break;
            case 7:
                url = UriList.getAbout();
                break;
            case 8:
                url = UriList.getTvPrograms();
                break;
            case 9:
                url = UriList.getGallery();
                break;
            case 10:
                url = UriList.getManagement();
                break;
            case 11:
                url = UriList.getAbout();
                break;
            case 12:
                url = UriList.getContactUs();
                break;
            default:
                url = UriList.getAbout();
                break;
        }

        return url;
    }

    /**
     * Serves one page per image URL, each inflated from imageview_square and filled by Picasso.
     */
    public class ImageAdapter_ViewPager extends PagerAdapter {

        private ArrayList<String> _imagePaths;
        private Activity _activity;
        private LayoutInflater inflater;

        public ImageAdapter_ViewPager(Activity activity,
                                      ArrayList<String> imagePaths) {
            this._activity = activity;
            this._imagePaths = imagePaths;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of throwing.
            return this._imagePaths != null ? this._imagePaths.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the page view itself, so identity comparison
            // is enough; the cast assumes the layout's root is a RelativeLayout.
            return (view == ((RelativeLayout) object));
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            inflater = (LayoutInflater) _activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View viewLayout = inflater.inflate(R.layout.imageview_square, container,
                    false);

            ImageView imgDisplay = viewLayout.findViewById(R.id.imgDisplay);

            // The activity's single progress bar is shown for each page load and hidden by either
            // callback, so it disappears when the first of several loads finishes.
            pBar.setVisibility(View.VISIBLE);
            Picasso.with(_activity).load(_imagePaths.get(position)).into(imgDisplay, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    pBar.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    pBar.setVisibility(View.GONE);
                }
            });


            // The page is added to the container and also returned as its own key.
            container.addView(viewLayout);

            return viewLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            container.removeView((RelativeLayout) object);

        }
    }
}
