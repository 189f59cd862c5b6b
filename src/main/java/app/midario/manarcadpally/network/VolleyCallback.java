/*
 * Receives a request's outcome: the response body as a string, or a Volley error.
 */
package app.midario.manarcadpally.network;

import com.android.volley.VolleyError;

public interface VolleyCallback {

    void onSuccessResponse(String result);

    void onErrorResponse(VolleyError error);
}
