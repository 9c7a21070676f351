/*
 * Shows the page named by the url extra in a WebView with JavaScript and zoom on and caching off,
 * and reports load progress in the window's progress bar. Back closes the screen.
 */
package elvetec.Zhenfang.Share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import elvetec.Zhenfang.R;

public class WebViewActivity extends Activity {
    private Intent intent = null;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.web);
        webView = (WebView) findViewById(R.id.web);

        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSaveFormData(true);
        mWebSettings.setSavePassword(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        // LOAD_NO_CACHE loads from the network each time instead of using cached copies.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setOnTouchListener(new WebViewTouchListener(this));

        this.intent = getIntent();
        if (!intent.equals(null)) {
            Bundle bundle = intent.getExtras();
            // Without a url extra the WebView stays blank and no progress client is set.
            if (bundle != null && bundle.containsKey("url")) {
                webView.loadUrl(bundle.getString("url"));
                webView.setWebChromeClient(new WebViewProgressClient(this));
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity instead of going back in the page history. The repeat-count
        // check ignores the auto-repeats sent while the key is held.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
