/*
 * Robolectric tests of weekly program reminders, which share a DBHelper on the application context
 * and read alarms from the shadow AlarmManager. The first drives a reminder toggle in
 * ProgramsActivity. Each tap flips the stored status between 0 and 1 and arms or cancels a weekly
 * alarm, and building HomeActivity arms it again from a stored 1. The second checks
 * AlarmReceiver.nextTime alone. The third fires a set alarm and follows it through
 * AlarmShedulingService to the notification that opens ProgramsActivity.
 */
package app.midario.manarcadpally.alarmnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.ToggleButton;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import app.midario.manarcadpally.AppTest;
import app.midario.manarcadpally.R;
import app.midario.manarcadpally.activity.HomeActivity;
import app.midario.manarcadpally.programs.ProgramsActivity;
import app.midario.manarcadpally.utils.DBHelper;

public class RemindersTest extends AppTest {

    private Application app;
    private AlarmManager alarms;
    private DBHelper db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        db = new DBHelper(app);
    }

    private long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear() removes the current seconds and milliseconds left by getInstance(), so the
        // result is exactly the given minute in the default time zone.
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    private void assertArmedFor(long time) {
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(time, alarm.getTriggerAtMs());
        // INTERVAL_DAY * 7 is 604,800,000 ms, so the alarm repeats weekly.
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.getIntervalMs());
    }

    @Test
    public void togglesAProgramsReminder() {
        db.insertAlarm(31000, "old program", "tuesday", "10.00", "10", "00", 1);
        ProgramsActivity screen = Robolectric.buildActivity(ProgramsActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_programslist);

        assertEquals(2, list.getAdapter().getCount());
        // The row inserted above with id 31000 is no longer listed: after the screen is built,
        // only the two shown programs' ids remain.
        assertEquals(Arrays.asList("21128", "21130"), db.getAllAlarms());
        assertEquals(0, db.getDataObject(21128).getStatus());

        // Kept in a variable and tapped twice, once to turn the reminder on and once to turn it
        // off.
        ToggleButton toggle = (ToggleButton) list.getAdapter().getView(0, null, list).findViewById(R.id.toggle_reminder);
        tap(toggle);
        assertEquals(1, db.getDataObject(21128).getStatus());
        // the row, scrolled away and back, shows the reminder on
        assertTrue(((ToggleButton) list.getAdapter().getView(0, null, list).findViewById(R.id.toggle_reminder)).isChecked());
        // nextTime from the current clock gives the next Monday at 11:28, which the armed alarm
        // must trigger at.
        long monday = AlarmReceiver.nextTime(System.currentTimeMillis(), Calendar.MONDAY, 11, 28);
        assertArmedFor(monday);

        tap(toggle);
        assertEquals(0, db.getDataObject(21128).getStatus());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        // the app starts again with the reminder on: the home screen re-arms it
        db.updateAlarm(21128, 1);
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertArmedFor(monday);
    }

    @Test
    public void alarmTimeIsTheNextSuchWeekdayAndTime() {
        // 2026-12-14 is a Monday
        assertEquals(at(2026, Calendar.DECEMBER, 14, 11, 28),
                AlarmReceiver.nextTime(at(2026, Calendar.DECEMBER, 14, 9, 0), Calendar.MONDAY, 11, 28));
        // At exactly 11:28 on that Monday the time counts as passed, so the answer is seven days
        // later.
        assertEquals(at(2026, Calendar.DECEMBER, 21, 11, 28),
                AlarmReceiver.nextTime(at(2026, Calendar.DECEMBER, 14, 11, 28), Calendar.MONDAY, 11, 28));
        // From the Thursday of that week at 23:00, the next Saturday is two days later, at 06:05.
        assertEquals(at(2026, Calendar.DECEMBER, 19, 6, 5),
                AlarmReceiver.nextTime(at(2026, Calendar.DECEMBER, 17, 23, 0), Calendar.SATURDAY, 6, 5));
    }

    @Test
    public void alarmPostsTheProgramNotification() throws Exception {
        new AlarmReceiver().setAlarm(app, Calendar.MONDAY, 11, 28);
        // send() fires the alarm's PendingIntent as the system would, and idling the main looper
        // lets its delivery run before the started service is read.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AlarmShedulingService.class.getName(), service.getComponent().getClassName());
        // Robolectric only records a started service, so the test builds the IntentService itself
        // and runs its handler with the recorded intent.
        Robolectric.buildIntentService(AlarmShedulingService.class, service).create().handleIntent();

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(AlarmShedulingService.NOTIFICATION_ID);
        assertEquals("Program Time", shadowOf(notification).getContentTitle());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ProgramsActivity.class.getName(), open.getComponent().getClassName());
    }
}
