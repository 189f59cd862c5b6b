/*
 * Shows a contact form whose name, phone and message are emailed to the address held in
 * AppConstants.email. If that address is empty when the screen opens, callApi fetches the home
 * data and stores the email it contains. A send click made before the address arrives runs the
 * fetch again instead of sending. Once the form validates, the click builds a Mail into the shared
 * field mail and starts SendMail, which sends it on a background thread behind a progress dialog
 * and then shows a toast with the outcome.
 */
package app.midario.manarcadpally.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.midario.manarcadpally.R;
import app.midario.manarcadpally.model.HomeModel;
import app.midario.manarcadpally.network.Network;
import app.midario.manarcadpally.network.UriList;
import app.midario.manarcadpally.network.VolleyCallback;
import app.midario.manarcadpally.network.VolleyResponse;
import app.midario.manarcadpally.utils.AppConstants;
import app.midario.manarcadpally.utils.Mail;
import app.midario.manarcadpally.utils.Utilities;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

public class ContactActivity extends BaseActivity {

    private EditText name, phone, message;
    private Button sendMail;
    Mail mail;
    String mailSubject = "Vows And Offerings";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        // Reading the title is wrapped so that a failure in the intent extras or the toolbar setup
        // is only logged and the form still loads.
        try {
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
                String title = extras.getString("title");
                setToolBar(title);
            }
        } catch (Exception e) {
            Log.e("toolbar", e.toString());
        }

        // The recipient is fetched only when no earlier screen has filled AppConstants.email;
        // callApi is asynchronous, so the value can still be empty when the user first clicks.
        if (AppConstants.email.length() <= 0) {
            callApi();
        }

        name = findViewById(R.id.et_name);
        phone = findViewById(R.id.et_phone);
        message = findViewById(R.id.et_message);

        sendMail = findViewById(R.id.btn_send_contact);

        sendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the recipient is known, a click re-runs the fetch rather than sending, and
                // the user has to click again after it succeeds.
                if (AppConstants.email.length() > 0) {
                    Utilities.hideKeyboard(ContactActivity.this);

                    if (validate()) {
                        mail = new Mail("sender@mail.example", System.getProperty("mail.password"));

                        String[] toArr = {AppConstants.email};

                        mail.setTo(toArr);
                        mail.setFrom("sender@mail.example");
                        mail.setSubject(mailSubject);
                        // The body joins the three fields as labelled lines, e.g. name "A", phone
                        // "1", message "hi" gives "Name : A\nPhone : 1\nMessage : hi".
                        mail.setBody("Name : " + name.getText().toString() + "\nPhone : " + phone.getText().toString() + "\nMessage : " + message.getText().toString());

                        // doInBackground does not read this argument; the task reads the mail
                        // field set just above.
                        new SendMail().execute("");
                    }
                } else {
                    callApi();
                }

            }
        });
    }

    /**
     * Fails if any of the three fields is empty, showing a short toast; whitespace-only input
     * counts as filled.
     */
    private boolean validate() {
        boolean isValid = true;

        if (name.getText().length() < 1 || phone.getText().length() < 1 || message.getText().length() < 1) {
            isValid = false;
            Toast.makeText(getApplicationContext(), "Please fill the form .", Toast.LENGTH_SHORT).show();
        }

        return isValid;
    }

    /**
     * Holds null in result unless send() returns true, and onPostExecute turns that into a success
     * or failure toast.
     */
    private class SendMail extends AsyncTask {

        private ProgressDialog pDialog;
        String result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ContactActivity.this);
            pDialog.setMessage("please wait...");
            // Back can dismiss the dialog, but the background send keeps running.
            pDialog.setCancelable(true);
            pDialog.setIndeterminate(true);
            pDialog.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            try {
                // The null check covers a run with no prepared mail; an exception from send is
                // logged and leaves result null, which is reported as not sent.
                if (mail != null) {
                    if (mail.send()) {
                        result = "true";
                    }
                }
            } catch (Exception e) {
                Log.e("MailApp", "Could not send email", e);
            }

            return result;
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);

            // Values are cast to int, so any progress published to this task must be an Integer;
            // below 100 the text and bar update, and at 100 the dialog closes.
            if ((int) values[0] < 100
                    && pDialog.isShowing()) {
                pDialog.setMessage("please wait.." + (int) values[0] + "%");
                pDialog.setProgress((int) values[0]);
            }

            if ((int) values[0] == 100 && pDialog != null) {
                pDialog.dismiss();
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The dialog is closed before the toast so the outcome is not hidden behind it.
            if (pDialog != null) {
                pDialog.dismiss();
            }

            if (o != null && o.toString() == "true") {
                toastMessage("Vows and Offerings Has Been Sent.");
            } else {
                toastMessage("Vows and Offerings Has Not Been Sent. Please try again.");
            }
        }
    }

    private void toastMessage(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }


    /**
     * Does nothing when offline. When the response passes the status check, the whole JSON is
     * parsed into HomeModel and only its email is kept in AppConstants.email; a parse error is
     * printed and leaves the old value.
     */
    private void callApi() {
        if (Network.isConnected(this)) {

            VolleyResponse.GET(ContactActivity.this, UriList.getHomeData(), new VolleyCallback() {
                @Override
                public void onSuccessResponse(String result) {
                    try {
                        if (VolleyResponse.getStatus(result)) {

                            Gson gson = new Gson();
                            HomeModel homeModel = gson.fromJson(result, HomeModel.class);

                            AppConstants.email = homeModel.getEmail();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("", "" + new Gson().toJson(error));
                    error.getMessage();
                    try {
                        if(error.getMessage()!=null){
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
