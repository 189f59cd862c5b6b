/*
 * Robolectric tests of the voice prayer request screen and its mail. open sets AppConstants.email
 * directly, so send has a recipient without loading the home data, then builds SoundRecorder1. The
 * first test checks that the record button switches between Stop and Record and writes a known
 * recording file. It then taps send and checks the toast, the recipient, and the attached file's
 * name and bytes in the mail the GreenMail rule's server received. The second taps send with
 * nothing recorded and expects a warning toast and no mail.
 */
package app.midario.manarcadpally.recorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.widget.Button;

import com.icegreen.greenmail.junit4.GreenMailRule;

import jakarta.mail.Part;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.util.ByteArrayDataSource;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.midario.manarcadpally.AppTest;
import app.midario.manarcadpally.R;
import app.midario.manarcadpally.utils.AppConstants;

public class SoundRecorder1Test extends AppTest {

    @Rule
    public final GreenMailRule greenMail = mailServer();

    private SoundRecorder1 recorder;

    @Before
    public void open() {
        AppConstants.email = "office@church.example";
        recorder = Robolectric.buildActivity(SoundRecorder1.class).setup().get();
    }

    @Test
    public void recordsAndMailsTheRecording() throws Exception {
        Button record = (Button) recorder.findViewById(R.id.btn_record);
        tap(record);
        assertEquals("Stop", record.getText().toString());
        tap(record);
        assertEquals("Record", record.getText().toString());
        // Robolectric's microphone writes nothing: the recording a device would have made
        byte[] voice = {'#', '!', 'A', 'M', 'R', '\n', 0x3c, (byte) 0x91, 0x17, 0x16};
        // Written after recording stops and before send, so the attachment can be compared byte
        // for byte with voice.
        Files.write(new File(Environment.getExternalStorageDirectory(), "voice_prayer_request.3gp").toPath(), voice);

        tap(recorder.findViewById(R.id.btn_send));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Voice Prayer Request Has Been Sent.", ShadowToast.getTextOfLatestToast());
        MimeMessage mail = greenMail.getReceivedMessages()[0];
        assertEquals("office@church.example", mail.getAllRecipients()[0].toString());
        // The raw body is parsed again as a multipart using the message's own content type, which
        // carries the boundary; the file is expected as the second part.
        Part attachment = new MimeMultipart(new ByteArrayDataSource(mail.getRawInputStream(), mail.getContentType())).getBodyPart(1);
        assertEquals("voice_prayer_request.3gp", attachment.getFileName());
        assertArrayEquals(voice, attachment.getInputStream().readAllBytes());
    }

    @Test
    public void sendWithoutRecordingMailsNothing() {
        tap(recorder.findViewById(R.id.btn_send));

        assertEquals("Please record your prayer request first.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, greenMail.getReceivedMessages().length);
    }
}
