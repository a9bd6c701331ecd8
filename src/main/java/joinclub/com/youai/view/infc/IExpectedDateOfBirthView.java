package joinclub.com.youai.view.infc;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

/**
 * 项目名称：YouAi
 * 类的介绍：预产期页面View层接口
 */
public interface IExpectedDateOfBirthView extends IBaseView {
    /**
     * 标题
     *
     * @return
     */
    TextView getTitleTxt();

    /**
     * 预产期输入框
     */
    Button getExpectedDateBtn();

    /**
     * 时间选择器
     */
    TimePickerView getTimePicker();

    /**
     * 我的最后生理期
     */
    Button getLastMenstrualPeriodBtn();

    /**
     * 变换界面（首次提交或日期已改时提交按钮可点，日期与初始相同时置灰）
     */
    void changeView(boolean isTheSame);

    /**
     * 获取返回
     */
    LinearLayout getBackLayout();

    /**
     * 是否要隐藏返回键
     * */
    boolean getIfHideBack();

    /**
     * 前一个页面
     * @return
     */
    String getPageTo();
}
