/*
 * Sends GET requests through one shared Volley queue and passes each text answer or error on to a
 * VolleyCallback; getStatus reads the status flag from such a JSON answer.
 */
package app.midario.manarcadpally.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyResponse {

    private static RequestQueue requestQueue;

    public static void GET(Context context, String url, final VolleyCallback callback) {
        // The queue is built lazily on the first call and kept for the life of the process; it is
        // built on the application context so no activity is held by it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley delivers both listeners on the main thread, so the callbacks may touch
                // views.
                callback.onSuccessResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onErrorResponse(error);
            }
        }));
    }

    /**
     * True when the answer's "status" is true.
     */
    public static boolean getStatus(String json) {
        try {
            // A missing "status" key gives false through optBoolean, and text that does not parse
            // as a JSON object lands in the catch and also gives false.
            return new JSONObject(json).optBoolean("status");
        } catch (JSONException e) {
            return false;
        }
    }
}
