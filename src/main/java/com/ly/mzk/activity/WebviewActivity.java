/*
 * Shows one server page in a WebView with JavaScript on and file access off, under the disclaimer
 * title. Link taps load in the same view. The back key steps through the WebView's history before
 * it closes the activity.
 */
package com.ly.mzk.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ly.mzk.R;

public class WebviewActivity extends AppCompatActivity {

    private WebView webview;
    /**
     * Holds the key of the intent extra that showTitle reads, not a value.
     */
    public static String type = "type";
    private TextView title_bar_title;
    private TextView title_bar_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        webview = (WebView) findViewById(R.id.webview);
        title_bar_title = (TextView) findViewById(R.id.title_bar_title);
        title_bar_back = (TextView) findViewById(R.id.title_bar_back);


        WebSettings webSettings = webview.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 不允许访问本地文件
        webSettings.setAllowFileAccess(false);
        // 不显示内置缩放控件
        webSettings.setBuiltInZoomControls(false);
        // 加载需要显示的网页
        webview.loadUrl(getString(R.string.server_base_url) + "phone_index/doQueryInfo.do?type=3");
        // 设置Web视图
        webview.setWebViewClient(new webViewClient());
        title_bar_title.setText("免责声明");
        title_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first steps through the WebView's page history, and it closes the activity only
        // when there is nothing left to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();// 结束当前页面
        }

        // Returning false (after finish() for back) lets the default key handling run as well.
        return false;
    }

    /**
     * Maps the intent extra 1, 2 or 3 to a title. A missing extra reads as 0 and, like any other
     * value, leaves the title unchanged.
     */
    public void showTitle() {
        int num = getIntent().getIntExtra(type, 0);
        switch (num) {
            case 1:
                title_bar_title.setText("关于秒租客");
                break;
            case 2:
                title_bar_title.setText("免责申明");
                break;
            case 3:
                title_bar_title.setText("发布佣金协议");
                break;

        }
    }

    // Web视图
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 返回true表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
            view.loadUrl(url);
            // The URL has already been loaded into this view, so returning true stops the WebView
            // from handling it again.
            return true;
        }
    }


}
