package app.midario.manarcadpally.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.midario.manarcadpally.AppTest;
import app.midario.manarcadpally.R;
import app.midario.manarcadpally.utils.AppConstants;

public class SocialMediaActivityTest extends AppTest {

    private SocialMediaActivity screen;

    private String open(int icon) {
        tap(screen.findViewById(icon));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void iconsOpenTheirLinks() {
        screen = Robolectric.buildActivity(SocialMediaActivity.class,
                new Intent().putExtra("title", "Social Media")).setup().get();
        assertEquals("Social Media", screen.getTitle());

        assertEquals(AppConstants.fb_link, open(R.id.imv_fb));
        assertEquals(AppConstants.fb_link, open(R.id.imv_fblive));
        assertEquals(AppConstants.yt_link, open(R.id.imv_yt));
        assertEquals(AppConstants.yt_link, open(R.id.imv_ytlive));
        assertEquals(AppConstants.twitter_link, open(R.id.imv_twitter));
        assertEquals(AppConstants.plus_link, open(R.id.imv_gplus));

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = 3002850;
        shadowOf(screen.getPackageManager()).installPackage(facebook);
        assertEquals("fb://facewebmodal/f?href=" + AppConstants.fb_link, open(R.id.imv_fb));

        // The same package is installed again one versionCode lower before the live icon is
        // checked; that icon is expected to give the page link built from fbpage_id.
        facebook.versionCode = 3002849;
        shadowOf(screen.getPackageManager()).installPackage(facebook);
        assertEquals("fb://page/" + AppConstants.fbpage_id, open(R.id.imv_fblive));
    }
}
