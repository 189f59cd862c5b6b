/*
 * Shows a screen of social-media icons, each of which opens an external link through an
 * ACTION_VIEW intent. Both Facebook icons share loadFb, and both YouTube icons share loadYt.
 * loadFb asks getFacebookPageURL for a URI that targets the installed app when its package is
 * found, and falls back to the plain web link otherwise. The toolbar title comes from the optional
 * "title" extra.
 */
package app.midario.manarcadpally.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.midario.manarcadpally.R;
import app.midario.manarcadpally.utils.AppConstants;

public class SocialMediaActivity extends BaseActivity {

    private ImageView imv_fb, imv_fblive, imv_twitter, imv_yt, imv_ytlive, imv_gplus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_media);
        // The title extra is optional. A missing bundle leaves the toolbar untitled, and any
        // exception from setToolBar is only logged, so the icons below still get their listeners.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                setToolBar(extras.getString("title"));
            }
        } catch (Exception e) {
            Log.e("toolbar", e.toString());
        }
        imv_fb = findViewById(R.id.imv_fb);
        imv_yt = findViewById(R.id.imv_yt);
        imv_fblive = findViewById(R.id.imv_fblive);
        imv_ytlive = findViewById(R.id.imv_ytlive);

        imv_twitter = findViewById(R.id.imv_twitter);
        imv_gplus = findViewById(R.id.imv_gplus);


        imv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               loadFb();
            }
        });
        imv_yt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadYt();
            }
        });

        // The live icons reuse the regular handlers, so they open the same Facebook and YouTube
        // links as the plain icons.
        imv_fblive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFb();
            }
        });
        imv_ytlive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadYt();
            }
        });

        imv_gplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If starting the activity throws, for example because nothing handles the URI,
                // the exception is logged and the click has no visible effect.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.plus_link));
                    startActivity(intent);
                }catch (Exception e){
                    Log.e("gp_link", e.getMessage());
                }
            }
        });

        imv_twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.twitter_link));
                    startActivity(intent);
                }catch (Exception e){
                    Log.e("tw_link", e.getMessage());
                }
            }
        });
    }

    private void loadFb(){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String facebookUrl = getFacebookPageURL();
            intent.setData(Uri.parse(facebookUrl));
            startActivity(intent);
        }catch (Exception e){
            Log.e("fb_link", e.getMessage());
            Intent fint = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.fb_link));
            startActivity(fint);

        }
    }

    private void loadYt(){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.yt_link));
            startActivity(intent);
        }catch (Exception e){
            Log.e("yt_link", e.getMessage());
        }
    }


    public String getFacebookPageURL() {
        PackageManager packageManager = getPackageManager();
        String url;
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                url = "fb://facewebmodal/f?href=" + AppConstants.fb_link;
            } else { //older versions of fb app
                url = "fb://page/" + AppConstants.fbpage_id;
            }
        } catch (PackageManager.NameNotFoundException e) {
            url = AppConstants.fb_link; //normal web url
        }
        return url;
    }
}
