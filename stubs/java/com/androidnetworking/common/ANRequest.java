/* Stand-in for Fast Android Networking (not served): only the members this app calls; the work is handed to Volley and Picasso. */
package com.androidnetworking.common;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

/** A GET request, built and sent in one chain. */
public class ANRequest {
    private final RequestQueue requestQueue;
    private final String url;
    private Object tag;
    private Priority priority;

    public ANRequest(RequestQueue requestQueue, String url) {
        this.requestQueue = requestQueue;
        this.url = url;
    }

    public ANRequest setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public ANRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public ANRequest build() {
        return this;
    }

    /**
     * Sends through the Volley queue that AndroidNetworking.initialize created and wraps any
     * VolleyError in ANError, while the real library runs requests on its own OkHttp-based stack.
     */
    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(new ANError(error));
            }
        }) {
            @Override
            public Priority getPriority() {
                return priority == null ? super.getPriority() : Request.Priority.valueOf(priority.name());
            }
        };
        request.setTag(tag);
        requestQueue.add(request);
    }
}
