/*
 * Drives a screen that shows a single web page. onCreate reads the title and the link_url extra
 * from the hosting Activity's intent. It then turns on file access, JavaScript and single-column
 * layout, installs the view's client, and hands off to tellAndLoadUrl. tellAndLoadUrl either loads
 * the page or shows an error state.
 */
package joinclub.com.youai.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import joinclub.com.youai.base.BaseApplication;
import joinclub.com.youai.base.BasePresenter;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.model.infc.IUserModel;
import joinclub.com.youai.utils.network.NetUtils;
import joinclub.com.youai.view.infc.IWebView;
import joinclub.com.youai.widget.ProgressWebView;

public class WebViewPresenter extends BasePresenter {
    private Context context;
    private IWebView iWebView;
    private BaseApplication baseApplication=BaseApplication.getApplication();
    private ProgressWebView webView;
    private String urlStr;//webView地址
    private IUserModel iUserModel;
    public WebViewPresenter(IWebView iWebView) {
        // The view is cast to Context here and to Activity in onCreate, so the view passed in must
        // be an Activity.
        this.context= (Context) iWebView;
        this.iWebView=iWebView;
    }

    /*初始化数据*/
    public void onCreate() {
        iWebView.initViewData();
        String title=((Activity)context).getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)){
            iWebView.getTitleTxt().setText(title);
        }
        urlStr=((Activity)context).getIntent().getStringExtra("link_url");
        // webView is first assigned here, so tellAndLoadUrl must not run before onCreate.
        webView=iWebView.getWebView();
        WebSettings webSettings=webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);//是否支持js
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        /**设置WebViewClient，handler处理各种通知、请求事件**/
        iWebView.setWebViewClient();
        /**判断是否有网络，有网络加载网页，否则显示网络异常**/
        tellAndLoadUrl();
    }

    /** 判断是否有网络，有网络加载网页，否则显示网络异常*/
    public void tellAndLoadUrl() {
        // There are three outcomes: no connection gives NET_ERROR, a missing or empty URL gives
        // NO_DATA, and anything else gives HAS_DATA and loads the page. The WebView is hidden in
        // both failure cases so the state view shows instead. Because it reads only fields,
        // calling it again re-runs the same check.
        if(!NetUtils.isConnected(context)){
            webView.setVisibility(View.GONE);
            iWebView.showNormalOrException(NetDataEnum.NET_ERROR);
        }else{
            if(!TextUtils.isEmpty(urlStr)){
                iWebView.showNormalOrException(NetDataEnum.HAS_DATA);
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(urlStr);
            }else{
                webView.setVisibility(View.GONE);
                iWebView.showNormalOrException(NetDataEnum.NO_DATA);
            }
        }
    }

    /** 显示正常数据或所有提示信息页面
     * @param state*/
    public void showNormalOrException(NetDataEnum state) {
        iWebView.showNormalOrException(state);
    }

    /*释放资源*/
    @Override
    public void onDestroy() {
        this.iWebView=null;
    }
}
