/* Stand-in for Fast Android Networking (not served): only the members this app calls; the work is handed to Volley and Picasso. */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONObject;

public interface JSONObjectRequestListener {
    void onResponse(JSONObject response);

    void onError(ANError anError);
}
