/*
 * Hosts a shop web page in a WebView with JavaScript on and a BridgeScript object exposed to the
 * page as "android". The URL and title come from the launching intent, and a pending mall sub-path
 * held by NewMallObject is appended once and then cleared. Back steps through the page history
 * before the screen closes. A scan result returned to this screen is rebroadcast as "scanCamera"
 * for the listener waiting on it.
 */
package com.MelneRel.wholesale.bridge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.MelneRel.wholesale.R;
import com.MelneRel.wholesale.basic.BaseActivity;
import com.MelneRel.wholesale.utils.Util;
import com.blankj.utilcode.util.StringUtils;

/**
 * 网页容器：加载店铺的H5页面，页面通过 BridgeScript 调用 App
 */
public class BridgeScriptView extends BaseActivity {

    @BindView(R.id.loadingRela)
    RelativeLayout loadingRela;
    @BindView(R.id.btnTopLeft)
    LinearLayout btnTopLeft;
    @BindView(R.id.txtTopTitleCenterName)
    TextView txtTopTitleCenterName;
    @BindView(R.id.txtTitleRightName)
    TextView txtTitleRightName;
    @BindView(R.id.webView_html_sales)
    WebView _webView;
    @BindView(R.id.loadingView)
    ProgressBar loadingView;
    @BindView(R.id.rlTop)
    RelativeLayout rlTop;

    private String title;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bridge_script);
        Util.setWindowStatusBarColor(this, R.color.title_color);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // A "titles" extra takes precedence over "title"; if neither is set, title stays null and
        // onReceivedTitle later fills the header from the page.
        title = intent.hasExtra("titles") ? intent.getStringExtra("titles") : intent.getStringExtra("title");
        txtTopTitleCenterName.setText(title);
        txtTitleRightName.setText("关闭");
        // 商城页带上要跳转的子页面
        if (!StringUtils.isEmpty(NewMallObject.onlinemall().getMallUrl())) {
            url += NewMallObject.onlinemall().getMallUrl();
            // Cleared after use so the next opening of this screen doesn't append the same
            // sub-path again.
            NewMallObject.onlinemall().setMallUrl("");
        }
        // Only the presence of the "loading" extra matters, not its value; the cover is hidden
        // again in onPageFinished.
        loadingRela.setVisibility(intent.hasExtra("loading") ? View.VISIBLE : View.GONE);

        WebSettings settings = _webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Passes this activity for all three constructor arguments; page scripts reach the bridge
        // methods as window.android.
        _webView.addJavascriptInterface(new BridgeScript(this, this, this), "android");
        _webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingView.setVisibility(View.GONE);
                // Both indicators are hidden here, but onPageStarted shows only the small bar
                // again, so the full cover appears at most for the first load.
                loadingRela.setVisibility(View.GONE);
            }
        });
        _webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A title given by the intent always wins; page titles only fill an empty header.
                if (StringUtils.isEmpty(title)) {
                    txtTopTitleCenterName.setText(pageTitle);
                }
            }
        });
        _webView.loadUrl(url);
    }

    public WebView getWebView() {
        return _webView;
    }

    @OnClick({R.id.btnTopLeft, R.id.txtTitleRightName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnTopLeft:
                onBackPressed();
                break;
            case R.id.txtTitleRightName:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Stepping back through the page history first means the header back button and the device
        // back key leave the screen only from the first page, while the right-hand 关闭 label closes
        // it at once.
        if (_webView.canGoBack()) {
            _webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 扫码结果（CaptureActivity 以 101 返回）广播给等待中的 BridgeScriptEvent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == 101 && data != null) {
            Intent intent = new Intent("scanCamera");
            intent.putExtra("MESSAGE", "code");
            intent.putExtra("RESULT", data.getStringExtra("result"));
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onDestroy() {
        HybridUtils.resetMallStore();
        _webView.destroy();
        super.onDestroy();
    }
}
