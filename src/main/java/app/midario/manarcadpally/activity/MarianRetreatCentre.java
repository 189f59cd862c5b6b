/*
 * Initializes the AndroidNetworking library with the application context when the app process
 * starts.
 */
package app.midario.manarcadpally.activity;

import android.app.Application;

import com.androidnetworking.AndroidNetworking;

public class MarianRetreatCentre extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidNetworking.initialize(getApplicationContext());
    }
}
