/* Stand-in for Fast Android Networking (not served): only the members this app calls; the work is handed to Volley and Picasso. */
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(Throwable cause) {
        super(cause);
    }
}
