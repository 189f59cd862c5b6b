/*
 * Robolectric tests of the video screen. player() reads the text of the stub YouTube fragment,
 * which names the loaded video id, whether play() was called and the seek position. The first test
 * waits for the list adapter, checks its three rows and that a video already plays at 0 ms, then
 * clicks the third row and expects its video to play. The second closes the activity before the
 * list response arrives and then runs the late response; it passes as long as nothing throws. The
 * last checks Videos.getVideo_id on four URL forms.
 */
package app.midario.manarcadpally.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.midario.manarcadpally.AppTest;
import app.midario.manarcadpally.R;
import app.midario.manarcadpally.model.Videos;

public class YoutubePlayBackActivityTest extends AppTest {

    private String player(YoutubePlayBackActivity screen) {
        View view = screen.getSupportFragmentManager().findFragmentById(R.id.youtube_fragment).getView();
        return ((TextView) view).getText().toString();
    }

    @Test
    public void listsVideosAndPlaysTheChosenOne() {
        YoutubePlayBackActivity screen = Robolectric.buildActivity(YoutubePlayBackActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_videoslist);
        waitFor(() -> list.getAdapter() != null);

        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Retreat Talk", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Playing HolyMass001 at 0 ms", player(screen));

        list.performItemClick(row, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Playing Rosary00003 at 0 ms", player(screen));
    }

    @Test
    public void closingBeforeTheListArrives() throws InterruptedException {
        Robolectric.buildActivity(YoutubePlayBackActivity.class).create().start().resume().pause().stop().destroy();
        // the answer that was on its way
        for (int i = 0; i < 300 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoIdFromEachUrlForm() {
        assertEquals("abc-_123", new Videos("", "https://www.youtube.com/watch?v=abc-_123").getVideo_id());
        assertEquals("abc123", new Videos("", "https://www.youtube.com/watch?feature=share&v=abc123&t=5").getVideo_id());
        assertEquals("abc123", new Videos("", "https://youtu.be/abc123?t=5").getVideo_id());
        assertEquals("abc123", new Videos("", "https://www.youtube.com/embed/abc123").getVideo_id());
    }
}
