/*
 * View contract for a web page: the presenter sets the title text and configures the
 * ProgressWebView through setWebViewClient.
 */
package joinclub.com.youai.view.infc;

import android.widget.TextView;

import joinclub.com.youai.widget.ProgressWebView;

public interface IWebView extends IBaseView {

    /**
     * 标题
     */
    TextView getTitleTxt();

    /**
     * WebView
     */
    ProgressWebView getWebView();

    void setWebViewClient();

}
