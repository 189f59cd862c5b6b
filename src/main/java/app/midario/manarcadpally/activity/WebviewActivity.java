/*
 * Opens a web page inside the app: onCreate inflates the layout and sets up the WebView. The
 * toolbar title and the page address come from the launching intent's extras, and without extras
 * the page stays blank.
 */
package app.midario.manarcadpally.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.midario.manarcadpally.R;

public class WebviewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        WebView webView = findViewById(R.id.webView);
        // keeps the site's links inside this WebView
        webView.setWebViewClient(new WebViewClient());
        // WebView runs no JavaScript unless this is switched on, so pages built on scripts would
        // not work without it.
        webView.getSettings().setJavaScriptEnabled(true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            setToolBar(extras.getString("title"));
            webView.loadUrl(extras.getString("webUrl"));
        }
    }
}
