package app.midario.manarcadpally.activity;

import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

    /**
     * Shows the given title in the screen's action bar.
     */
    protected void setToolBar(String title) {
        setTitle(title);
    }
}
