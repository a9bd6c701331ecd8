/*
 * View contract for the about-us screen: the presenter reads the current-version and
 * latest-version text widgets and the latest-version layout, and asks the view to show a new
 * version and a download prompt.
 */
package joinclub.com.youai.view.infc;

import android.widget.LinearLayout;
import android.widget.TextView;

public interface IAboutUsView extends IBaseView{

    /**
     * 获取最新版本号控件
     * @return
     */
    TextView getLastVersionTxt();

    /**
     * 显示最新版本
     */
    void showNewVersion(String version, String content);

    /**
     * 获取版本号
     * @return
     */
    TextView getVersionTxt();

    /**
     * 检测最新版本布局
     * @return
     */
    LinearLayout getLastVersionLayout();

    /**
     *
     * @return 显示可下载的提示
     */

    Object[] showDownLoadDialog();
}
