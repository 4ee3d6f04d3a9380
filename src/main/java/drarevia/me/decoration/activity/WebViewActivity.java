/*
 * Shows a web page under a fixed title, loading the URL passed in the KEY_WEB_URL extra, or
 * Cons.KEY_BASEURL when that extra is absent.
 */
package drarevia.me.decoration.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import drarevia.me.decoration.R;
import drarevia.me.decoration.util.Cons;

/**
 * 网页：显示extra KEY_WEB_URL的页面，没有时显示网站首页
 */
public class WebViewActivity extends MasterActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void initView() {
        headTitle = (TextView) findViewById(R.id.head_title);
        webView = (WebView) findViewById(R.id.wv_container);
    }

    @Override
    protected void bindData() {
        headTitle.setText("家装");
        String url = getIntent().getStringExtra(Cons.KEY_WEB_URL);
        // A plain WebViewClient keeps followed links loading inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url != null ? url : Cons.KEY_BASEURL);
        onBackPressed();
    }

    /**
     * Bus events are received but take no action on this screen.
     */
    @Override
    public void onEventMainThread(Object evt) {

    }
}
