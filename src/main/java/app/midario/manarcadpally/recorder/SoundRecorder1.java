/*
 * Records from the microphone into one fixed file on external storage, plays that file back and
 * mails it as an attachment. The record button toggles on whether a recorder exists: the first tap
 * builds and starts a MediaRecorder, the next stops and releases it. The recorded flag, set after
 * a clean stop, gates sending. The mail goes out on an AsyncTask so the network work stays off the
 * main thread, and its result is shown as a toast.
 */
package app.midario.manarcadpally.recorder;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

import app.midario.manarcadpally.R;
import app.midario.manarcadpally.activity.BaseActivity;
import app.midario.manarcadpally.utils.AppConstants;
import app.midario.manarcadpally.utils.Mail;

/**
 * Records a voice prayer request, plays it back and mails it to the church.
 */
public class SoundRecorder1 extends BaseActivity {

    /**
     * Non-null only while recording; the record button's click handler relies on this to choose
     * between starting and stopping.
     */
    private MediaRecorder recorder;
    private MediaPlayer player;
    private File file;
    /**
     * Set by the first clean stop and never reset afterwards.
     */
    private boolean recorded;
    private Button btnRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_recorder);
        // A failure while setting the title is only logged, and the screen still opens.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                setToolBar(extras.getString("title"));
            }
        } catch (Exception e) {
            Log.e("toolbar", e.toString());
        }
        // Each recording overwrites this one file, and both playback and the mail attachment read
        // it.
        file = new File(Environment.getExternalStorageDirectory(), "voice_prayer_request.3gp");

        btnRecord = findViewById(R.id.btn_record);
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
        findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play();
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
    }

    private void startRecording() {
        try {
            // MediaRecorder needs the source, then the output format, then the encoder and the
            // output file, all before prepare and start; any failure in the chain lands in the
            // catch.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            btnRecord.setText("Stop");
        } catch (Exception e) {
            Log.e("recorder", "Could not record", e);
            // Resetting to null keeps the button in record mode, so the next tap tries to start
            // again.
            recorder = null;
        }
    }

    private void stopRecording() {
        try {
            // stop() throws a RuntimeException when no valid audio was captured, for example after
            // a very quick second tap; recorded then keeps its earlier value.
            recorder.stop();
            recorded = true;
        } catch (RuntimeException e) {
            // stopped before anything was recorded
            Log.e("recorder", "Nothing recorded", e);
        }
        // Release runs on both paths, so the recorder's resources are freed and the next tap
        // starts a new recorder.
        recorder.release();
        recorder = null;
        btnRecord.setText("Record");
    }

    private void play() {
        // Each tap releases the previous player before building a new one, so repeated taps
        // restart playback instead of stacking players.
        if (player != null) {
            player.release();
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            player.start();
        } catch (Exception e) {
            // Playing before any recording exists, with no file at the path, ends up here and is
            // only logged.
            Log.e("player", "Could not play", e);
        }
    }

    private void send() {
        // Without a clean recording nothing is sent; the user only sees a toast.
        if (!recorded) {
            Toast.makeText(getApplicationContext(), "Please record your prayer request first.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The account password is read from the mail.password system property; the SMTP host and
        // port come from Mail's own settings.
        final Mail mail = new Mail("sender@mail.example", System.getProperty("mail.password"));
        mail.setTo(new String[]{AppConstants.email});
        mail.setFrom("sender@mail.example");
        mail.setSubject("Voice Prayer Request");
        mail.setBody("Voice prayer request attached.");
        mail.addAttachment(file);
        // Mail.send blocks on the network, so it runs in doInBackground; onPostExecute runs back
        // on the main thread, where the toast can be shown.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    return mail.send();
                } catch (Exception e) {
                    Log.e("MailApp", "Could not send email", e);
                    // Every failure becomes false, so the toast reports it as not sent.
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean sent) {
                Toast.makeText(getApplicationContext(), sent ? "Voice Prayer Request Has Been Sent."
                        : "Voice Prayer Request Has Not Been Sent. Please try again.", Toast.LENGTH_LONG).show();
            }
        }.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released along with the screen.
        if (player != null) {
            player.release();
        }
    }
}
