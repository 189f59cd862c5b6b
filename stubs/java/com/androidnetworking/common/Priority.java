/* Stand-in for Fast Android Networking (not served): only the members this app calls; the work is handed to Volley and Picasso. */
package com.androidnetworking.common;

public enum Priority {
    IMMEDIATE
}
