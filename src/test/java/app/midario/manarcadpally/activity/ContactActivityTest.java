/*
 * Robolectric tests of the contact form: each opens ContactActivity, types into its fields through
 * the type helper, taps send, and checks the latest toast and what the GreenMail rule's mail
 * server received. openForm empties the static AppConstants.email and waits until the activity has
 * filled it again, so send is only tapped once a recipient is known. The first test fills all
 * three fields and checks the recipient, the subject and the body, built as one "Label : value"
 * line per field. The second leaves the phone empty and expects a warning toast and no mail.
 */
package app.midario.manarcadpally.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.icegreen.greenmail.junit4.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.midario.manarcadpally.AppTest;
import app.midario.manarcadpally.R;
import app.midario.manarcadpally.utils.AppConstants;

public class ContactActivityTest extends AppTest {

    @Rule
    public final GreenMailRule greenMail = mailServer();

    private ContactActivity form;

    /** This install's own mail password, given by the settings. */
    @BeforeClass
    public static void mailPassword() {
        System.setProperty("mail.password", "this-install's-password");
    }

    @Before
    public void openForm() {
        // Emptied first because the field is static and keeps an earlier test's value, which would
        // let the wait below pass before this activity has loaded its own.
        AppConstants.email = "";
        form = Robolectric.buildActivity(ContactActivity.class).setup().get();
        waitFor(() -> AppConstants.email.length() > 0);
    }

    private void type(int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    @Test
    public void mailsTheFilledForm() throws Exception {
        type(R.id.et_name, "Mary");
        type(R.id.et_phone, "0481 2370000");
        type(R.id.et_message, "Candles for the feast");
        tap(form.findViewById(R.id.btn_send_contact));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Vows and Offerings Has Been Sent.", ShadowToast.getTextOfLatestToast());
        MimeMessage mail = greenMail.getReceivedMessages()[0];
        assertEquals("office@church.example", mail.getAllRecipients()[0].toString());
        assertEquals("Vows And Offerings", mail.getSubject());
        assertEquals("Name : Mary\nPhone : 0481 2370000\nMessage : Candles for the feast",
                GreenMailUtil.getBody(mail).replace("\r\n", "\n"));
    }

    @Test
    public void emptyFieldSendsNothing() {
        type(R.id.et_name, "Mary");
        type(R.id.et_message, "Candles");
        tap(form.findViewById(R.id.btn_send_contact));

        assertEquals("Please fill the form .", ShadowToast.getTextOfLatestToast());
        assertEquals(0, greenMail.getReceivedMessages().length);
    }
}
