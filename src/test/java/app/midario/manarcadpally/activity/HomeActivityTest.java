/*
 * Robolectric tests of the home screen against the in-process backend.Backend server. The first
 * waits for the news text, then checks the two pager pages and their two indicator dots, and the
 * email and live URL left in AppConstants by the loaded data. It also checks that the retreat tile
 * starts a video/mp4 VIEW intent for that URL. The second stops the server, so loading fails with
 * a connection error toast and the tile only toasts and starts nothing; its finally block restarts
 * the server so later tests can reach it. The third opens a tile's intent in WebviewActivity, and
 * the last checks VolleyResponse.getStatus.
 */
package app.midario.manarcadpally.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import app.midario.manarcadpally.AppTest;
import app.midario.manarcadpally.R;
import app.midario.manarcadpally.network.UriList;
import app.midario.manarcadpally.network.VolleyResponse;
import app.midario.manarcadpally.utils.AppConstants;
import backend.Backend;

public class HomeActivityTest extends AppTest {

    @Test
    public void showsHomeDataAndStreamsLive() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.txtNews.getText().length() > 0);

        assertTrue(home.txtNews.getText().toString().startsWith("Welcome to the Marian Retreat Centre."));
        assertEquals(2, home.defaultViewpager.getAdapter().getCount());
        assertEquals(2, home.defaultIndicator.getChildCount());
        assertTrue(home.defaultIndicator.getChildAt(0).isSelected());
        assertEquals("office@church.example", AppConstants.email);
        // Backend.base() includes the port the server was bound to, so the expected URL holds
        // whichever free port start() got.
        assertEquals(Backend.base() + "live/retreat.mp4", AppConstants.live_url);

        tap(home.findViewById(R.id.txtRetreat));
        Intent stream = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, stream.getAction());
        assertEquals(AppConstants.live_url, stream.getDataString());
        assertEquals("video/mp4", stream.getType());
    }

    @Test
    public void backendDownShowsErrorAndNoLiveStream() throws Exception {
        Backend.stop();
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            waitFor(() -> "java.net.ConnectException: Connection refused".equals(ShadowToast.getTextOfLatestToast()));

            tap(home.findViewById(R.id.txtRetreat));
            assertEquals("Live Streaming Not Available Now.!", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(home).getNextStartedActivity());
        } finally {
            Backend.start();
        }
    }

    @Test
    public void tileOpensItsWebPage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.txtEvents));
        Intent page = shadowOf(home).getNextStartedActivity();

        // The intent the tile started is passed to a real WebviewActivity, so the title and the
        // loaded URL show what the tile put into it.
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, page).setup().get();
        assertEquals("Events", web.getTitle());
        assertEquals(UriList.getEvents(), shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void statusMustBeTrue() {
        assertTrue(VolleyResponse.getStatus("{\"status\": true}"));
        assertFalse(VolleyResponse.getStatus("{\"status\": false}"));
        assertFalse(VolleyResponse.getStatus("not json"));
    }
}
