/* Stand-in for Fast Android Networking (not served): only the members this app calls; the work is handed to Volley and Picasso. */
package com.androidnetworking;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {
    static RequestQueue requestQueue;

    public static void initialize(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    public static ANRequest get(String url) {
        return new ANRequest(requestQueue, url);
    }

    public static void cancel(Object tag) {
        requestQueue.cancelAll(tag);
    }
}
