package joinclub.com.youai.view.infc;

import android.widget.EditText;

/**
 * 项目名称：YouAi
 * 类的介绍：信息反馈View层接口
 */
public interface IFeedBackView extends IBaseView {

    /**
     * 弹出对话框类型
     */
    enum DialogType {
        /**
         * Each constant selects one dialog variant in showFeedBackDialog.
         */
        NULL,//提示不允许为空
        LIMIT//限制输入个数
    }

    /**
     * 资料反馈的输入框
     * */
    EditText getQuestionEdit();

    /**
     * 弹出内容确定对话框
     * @param dialogType 弹出对话框类型
     */
    void showFeedBackDialog(DialogType dialogType);

    /**
     * 资料反馈信息提交前的验证
     */
    void submit(int number);
}
