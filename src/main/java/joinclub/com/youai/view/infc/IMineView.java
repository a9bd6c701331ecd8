package joinclub.com.youai.view.infc;

import android.widget.LinearLayout;
import android.widget.TextView;

import joinclub.com.youai.widget.CircleImageView;

/**
 * 项目名称：YouAi
 * 类的介绍：我的界面View层接口
 */
public interface IMineView extends IBaseView {
    /**
     * 头像
     */
    CircleImageView getHeadImg();

    /**
     * 用户名字
     */
    TextView getNameTxt();

    /**
     * 电话号码（账号）
     */
    TextView getAccountTxt();

    /**
     * 已登录的布局
     */
    LinearLayout getAlreadyLoggedLayout();

    /**
     * 立即登录文字
     */
    TextView getLoginTxt();

    /**
     * 预产期文字
     */
    TextView getExpectedDateTxt();

    /**
     * 显示提示
     */
    void showRemind();
}
