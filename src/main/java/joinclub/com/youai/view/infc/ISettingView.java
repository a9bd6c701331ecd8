/*
 * View contract for user settings: the presenter fills the account, name and avatar widgets and
 * triggers account switching and the dialogs for renaming, network errors and avatar selection.
 */
package joinclub.com.youai.view.infc;

import android.widget.TextView;

import joinclub.com.youai.widget.CircleImageView;

public interface ISettingView extends IBaseView {
    /**
     * 账号
     */
    TextView getAccountTxt();

    /**
     * 用户名字
     */
    TextView getNameTxt();

    /**
     * 头像
     */
    CircleImageView getHeadImg();

    /**
     * 切换账号
     */
    void changeAccount();

    /**
     * 显示更改姓名对话框
     */
    void showChangeNameDialog();

    /**
     * 显示网络异常对话框
     */
    void showNetWorkErrorDialog();

    /**
     * 选择头像
     */
    void showSelectHeadDialog();

}
