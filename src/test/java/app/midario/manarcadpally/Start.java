/*
 * Drives the app from system properties in a single Robolectric test and prints what a user would
 * see. start prepares the recording file, opens the chosen screen, fills text fields, then runs
 * the taps in order; each open and tap waits a fixed time for background work. After a tap, an
 * in-app activity start is opened in turn, any other start is reported, and new toasts, new mails
 * and a change of the next scheduled alarm are printed. The fields remember what was already
 * printed.
 */
package app.midario.manarcadpally;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.icegreen.greenmail.junit4.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.internet.MimeMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.midario.manarcadpally.utils.CircleIndicator;

/**
 * The start: plays the host's part for a person at a terminal. Runs the backend stand-in and GreenMail
 * on 127.0.0.1, starts the app as Android does (application, then the screen -Dscreen with the extra
 * -Dtitle), types -Dtype=id=text,... and taps -Dtap=id,... (id:N for the Nth such view or list row),
 * printing each screen, the intent that leaves the app, the toast and the mail that arrive.
 */
public class Start extends AppTest {

    /**
     * A fresh mail server with the sender account is started for each test, so the app's mails
     * land in greenMail.
     */
    @Rule
    public final GreenMailRule greenMail = mailServer();

    /**
     * The screen now shown; open replaces it, and find, tap and print read from it.
     */
    private Activity screen;
    /**
     * toast, mails and alarm record what tap last printed, so each is printed again only when it
     * changes.
     */
    private Toast toast;
    private int mails;
    private ScheduledAlarm alarm;

    @Test
    public void start() throws Exception {
        // the microphone stand-in: the recording a device would have made
        File voice = new File(Environment.getExternalStorageDirectory(), "voice_prayer_request.3gp");
        // A small file at the path the recorder writes to, so that playback and the mail
        // attachment find a file without a real microphone.
        Files.write(voice.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 0x3c, (byte) 0x91, 0x17, 0x16});
        // Registers a 3000 ms duration with no preparation delay for that path, so Robolectric's
        // MediaPlayer can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));

        String name = System.getProperty("screen", "HomeActivity");
        String pkg = getClass().getPackage().getName();
        // Screen names map to packages by prefix: "Programs" to programs, "Sound" to recorder,
        // anything else to activity; "SoundRecorder1" becomes
        // app.midario.manarcadpally.recorder.SoundRecorder1.
        Intent intent = new Intent().setClassName(pkg, pkg + (name.startsWith("Programs") ? ".programs."
                : name.startsWith("Sound") ? ".recorder." : ".activity.") + name);
        if (System.getProperty("title") != null) {
            intent.putExtra("title", System.getProperty("title"));
        }
        open(intent);
        for (String field : System.getProperty("type", "").split(",")) {
            if (!field.isEmpty()) {
                // The split is at the first "=" only, so "note=a=b" puts "a=b" in the view note;
                // commas still separate entries, so the text itself cannot hold one.
                String[] idText = field.split("=", 2);
                ((TextView) find(idText[0])).setText(idText[1]);
                System.out.println("typed " + field);
            }
        }
        for (String target : System.getProperty("tap", "").split(",")) {
            if (!target.isEmpty()) {
                tap(target);
            }
        }
    }

    private void open(Intent intent) {
        // setup() drives the activity through create, start and resume and makes it visible, as
        // Android would when it launches the activity.
        screen = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        settle();
        System.out.println("== " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
        print(screen.findViewById(android.R.id.content), "  ");
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app's network, images and mail run for a while. */
    private void settle() {
        // A fixed 1.5 seconds of wall time while waitFor keeps running the looper, so posted work
        // and background threads can finish.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    private View find(String id) {
        // An unknown id name resolves to 0, and findViewById then returns null, which tap reports.
        return screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
    }

    private void tap(String target) throws Exception {
        String[] idRow = target.split(":");
        // "list:2" targets row or match 2, counted from 0; with no ":" the first one is used.
        int n = idRow.length > 1 ? Integer.parseInt(idRow[1]) : 0;
        System.out.println("tap " + target);
        View view = find(idRow[0]);
        if (view == null) {
            System.out.println("no view " + idRow[0] + " on this screen");
            return;
        } else if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            // The row view is built through the adapter so item-click listeners get a real view;
            // position and id are both n.
            list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
        } else {
            int id = view.getId();
            // Walks the whole window depth-first and counts down on each view with the id, so only
            // the nth match is clicked; "btn:1" skips the first match and clicks the second.
            for (View each : all(screen.getWindow().getDecorView(), new ArrayList<>())) {
                if (each.getId() == id && n-- == 0) {
                    each.performClick();
                }
            }
        }
        settle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Only starts inside the app's own package are opened; any other intent is printed with
        // its action, data and type.
        if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(screen.getPackageName())) {
            open(next);
        } else if (next != null) {
            System.out.println("-> leaves the app: " + next.getAction() + " " + next.getDataString()
                    + (next.getType() != null ? " as " + next.getType() : ""));
        }
        // Compared by identity, so the same toast is not printed twice.
        if (ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        MimeMessage[] received = greenMail.getReceivedMessages();
        // mails is the index of the first unprinted message, so each mail is printed once across
        // taps.
        for (; mails < received.length; mails++) {
            System.out.println("mail to " + received[mails].getAllRecipients()[0] + ": " + received[mails].getSubject()
                    + "\n" + GreenMailUtil.getBody(received[mails]));
        }
        // The earliest pending alarm; on a change the trigger time is printed as a Date and the
        // interval in whole days, so 604800000 ms divided by INTERVAL_DAY gives 7.
        ScheduledAlarm armed = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        if (armed != alarm) {
            alarm = armed;
            System.out.println("alarm: " + (armed == null ? "none" : new Date(armed.getTriggerAtMs()) + ", every "
                    + armed.getIntervalMs() / AlarmManager.INTERVAL_DAY + " days"));
        }
        // The screen is printed only when no activity was started; an in-app start was already
        // printed by open.
        if (next == null) {
            print(screen.findViewById(android.R.id.content), "  ");
        }
    }

    /**
     * Collects the view and all its descendants in depth-first pre-order into the given list.
     */
    private List<View> all(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), views);
            }
        }
        return views;
    }

    private void print(View view, String indent) {
        // Views without a positive id, such as View.NO_ID, get no label.
        String id = view.getId() > 0 ? "[" + view.getResources().getResourceEntryName(view.getId()) + "] " : "";
        if (view instanceof TextView) {
            System.out.println(indent + id + ((TextView) view).getText());
        } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            System.out.println(indent + id + ((ViewPager) view).getAdapter().getCount() + " pages");
        } else if (view instanceof CircleIndicator) {
            CircleIndicator dots = (CircleIndicator) view;
            for (int i = 0; i < dots.getChildCount(); i++) {
                System.out.println(indent + id + "dot " + (i + 1) + (dots.getChildAt(i).isSelected() ? " (current)" : ""));
            }
            // Returning here skips the dots' own children, since each dot was printed just above.
            return;
        } else if (view instanceof WebView) {
            System.out.println(indent + id + "loads " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ImageView && !id.isEmpty()) {
            Drawable image = ((ImageView) view).getDrawable();
            int res = image == null ? 0 : shadowOf(image).getCreatedFromResId();
            System.out.println(indent + id + (res > 0 ? "image " + view.getResources().getResourceEntryName(res)
                    : image != null ? "image loaded" : "image"));
        }
        // Containers recurse with the same indent, so the printed tree is flat.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
