/*
 * Hosts a ProgressWebView under a back-only title bar and works with WebViewPresenter. The
 * activity binds the views and returns them through getWebView and getTitleTxt, and
 * setWebViewClient installs MWebViewClient when asked. On a load error the exception layout is
 * shown. Tapping it asks the presenter to load again through tellAndLoadUrl.
 */
package joinclub.com.youai.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import joinclub.com.youai.R;
import joinclub.com.youai.base.BaseActivity;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.presenter.WebViewPresenter;
import joinclub.com.youai.utils.BusinessUtils;
import joinclub.com.youai.utils.ToastUtils;
import joinclub.com.youai.view.infc.IWebView;
import joinclub.com.youai.widget.ProgressWebView;

public class WebViewActivity extends BaseActivity implements
        IWebView, View.OnClickListener {
    private final String TAG = getClass().getSimpleName();

    private Context context;

    private WebViewPresenter webViewPresenter;
    private ProgressWebView webView;
    private TextView leftTxt;
    private LinearLayout leftImgLayout, exceptionLayout;
    private ImageView exceptionIv;
    private TextView exceptionTxt;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        webViewPresenter = new WebViewPresenter(this);
        setContentView(R.layout.activity_webview);
        initView();
    }

    private void initView() {
        //初始化通用标题栏
        leftImgLayout = (LinearLayout) findViewById(R.id.leftImgLayout);
        leftImgLayout.setOnClickListener(this);
        // The back area is made visible when the views are bound, since initViewData does nothing
        // on this screen.
        leftImgLayout.setVisibility(View.VISIBLE);
        leftTxt = (TextView) findViewById(R.id.leftTxt);
        //加载异常界面
        exceptionLayout = (LinearLayout) findViewById(R.id.exceptionLayout);
        exceptionIv = (ImageView) findViewById(R.id.exceptionIv);
        exceptionTxt = (TextView) findViewById(R.id.exceptionTxt);
        webView = (ProgressWebView) findViewById(R.id.webview);
        // The presenter starts only after the web view and exception views are bound, so
        // getWebView and getTitleTxt return real views from here on.
        webViewPresenter.onCreate();
    }

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
            case  R.id.leftImgLayout:
                finish();
                break;
			default:
				break;
		}
	}

    @Override
    public void initViewData() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void goToOtherPage(PageEnum page, Map<String, Object> extras) {

    }

    @Override
    public void showToast(String toastStr) {
        ToastUtils.showShort(this, toastStr);
    }

    @Override
    public void showNormalOrException(final NetDataEnum exception) {
        BusinessUtils.INSTANCE.showExceptionLayout(exception, null,
                exceptionLayout, exceptionIv, exceptionTxt);
        BusinessUtils.INSTANCE.reClick(exception, exceptionLayout,
                new BusinessUtils.ReClick() {
                    @Override
                    public void reclick() {
                        // Retry goes through the presenter rather than WebView.reload, so the
                        // presenter decides what URL to load again.
                        webViewPresenter.tellAndLoadUrl();
                    }
                });
    }

    @Override
    public ProgressWebView getWebView() {
        return webView;
    }

    @Override
    public TextView getTitleTxt() {
        // The title bar's text view is handed to the presenter as the page title holder.
        return leftTxt;
    }

    @Override
    public void setWebViewClient() {
        // Setting any client makes the WebView open clicked links itself instead of passing them
        // to another app.
        webView.setWebViewClient(new MWebViewClient());
    }

    @Override
    protected void onDestroy() {
        webViewPresenter.onDestroy();
        super.onDestroy();
    }

    private class MWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Defers to WebViewClient's default, which returns false, so the URL loads inside this
            // WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }


}
