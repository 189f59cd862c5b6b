/*
 * Handles each alarm intent on IntentService's worker thread, one at a time. It posts a fixed
 * "Program Time" notification that opens ProgramsActivity with the fromnoti extra. Afterwards it
 * releases the wake lock tied to the intent by AlarmReceiver's wakeful start.
 */
package app.midario.manarcadpally.alarmnotification;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import app.midario.manarcadpally.R;
import app.midario.manarcadpally.programs.ProgramsActivity;

public class AlarmShedulingService extends IntentService {
    public static final String TAG = "Scheduling Demo";
    // An ID used to post the notification.
    public static final int NOTIFICATION_ID = 11;
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    public static final String URL = "http://www.google.com";
    public static final String SEARCH_STRING = "doodle";
    private SharedPreferences preferences;

    public AlarmShedulingService() {
        super("SchedulingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        sendNotification("");

        // Runs after the notification is posted. completeWakefulIntent releases the wake lock tied
        // to this intent, which would otherwise stay held.
        AlarmReceiver.completeWakefulIntent(intent);
    }

    private void sendNotification(String msg) {
        preferences = getApplicationContext().getSharedPreferences("marian_midario_preferences", Context.MODE_PRIVATE);
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(this, ProgramsActivity.class);
        intent.putExtra("fromnoti", true);
        // Every alarm builds this PendingIntent with request code 0 and flags 0, so each
        // notification points to the same ProgramsActivity launch.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("Program Time")
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(""))
                        .setContentText("");
        // Tapping the notification opens ProgramsActivity and removes the notification. The fixed
        // NOTIFICATION_ID makes each new alarm replace the previous notification instead of
        // stacking another.
        mBuilder.setAutoCancel(true);
        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

}
