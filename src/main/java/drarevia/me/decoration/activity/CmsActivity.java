/*
 * Displays one CMS article in a WebView, using a URL built from the "id" intent extra. Every link
 * the page follows stays inside the same WebView, and the hardware back key walks back through the
 * page history.
 */
package drarevia.me.decoration.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import drarevia.me.decoration.R;

public class CmsActivity extends MasterActivity {
    private WebView webView;
    private FrameLayout mFrameLayout;
    private String mId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cms);
    }

    @Override
    protected void initView() {
        webView =(WebView)findViewById(R.id.wv_container);
    }

    @Override
    protected void bindData() {
        mId = getIntent().getStringExtra("id");
        displayWebView();
        onBackPressed();
    }
    private void displayWebView(){
        // A missing "id" extra is concatenated as the text "null". The client set next handles
        // navigations that start after this load.
        webView.loadUrl("https://decoration.example/web/web_cms/article?cms_id="+mId);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
    /**
     * 物理键返回后,返回上一个页面;
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            // Both branches return true, so the default back handling never runs for this key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEventMainThread(Object evt) {

    }
}
