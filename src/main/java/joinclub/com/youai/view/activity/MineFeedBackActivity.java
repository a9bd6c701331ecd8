/*
 * Feedback form: the user types a question of up to NUMBER characters and submits it through
 * MineFeedBackPresenter. A length filter caps the input, and a text watcher keeps a label showing
 * how many characters are left. The submit action passes the limit to the presenter, which checks
 * the text through getQuestionEdit. The presenter then reports a problem through
 * showFeedBackDialog, with NULL for empty input or LIMIT for too much. The watcher is registered
 * in initViewData, not initView.
 */
package joinclub.com.youai.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import joinclub.com.youai.R;
import joinclub.com.youai.base.BaseActivity;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.presenter.MineFeedBackPresenter;
import joinclub.com.youai.utils.DialogUtils;
import joinclub.com.youai.utils.KeyBoardUtils;
import joinclub.com.youai.utils.ToastUtils;
import joinclub.com.youai.view.infc.IFeedBackView;

//信息反馈
public class MineFeedBackActivity extends BaseActivity implements IFeedBackView,View.OnClickListener{

    private MineFeedBackPresenter mineFeedBackPresenter;

    private Context context;

    private TextView leftTxt;
    private LinearLayout leftImgLayout;
    private LinearLayout rightTxtLayout;
    private TextView rightTxt;

    private EditText questionEdit;//问题描述
    /**
     * One limit shared by the input filter, the remaining-count label, the submit call and the
     * LIMIT dialog text.
     */
    private static int NUMBER=1024;
    private TextView  maxtextsize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.activity_mine_feedback);
        mineFeedBackPresenter=new MineFeedBackPresenter(this);
        initView();
    }

    private void initView(){
        leftImgLayout=(LinearLayout)findViewById(R.id.leftImgLayout);
        leftImgLayout.setOnClickListener(this);
        leftTxt=(TextView)findViewById(R.id.leftTxt);

        rightTxtLayout=(LinearLayout)findViewById(R.id.rightTxtLayout);
        rightTxtLayout.setOnClickListener(this);
        rightTxt=(TextView)findViewById(R.id.rightTxt);

        questionEdit=(EditText)findViewById(R.id.questionEdit);
        // LengthFilter drops characters beyond 1024, whether they are typed or pasted.
        questionEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(NUMBER)});

        maxtextsize=(TextView)findViewById(R.id.maxtextsize);

        mineFeedBackPresenter.onCreate();
    }

    @Override
    public void initViewData() {
        leftImgLayout.setVisibility(View.VISIBLE);
        leftTxt.setText("信息反馈");

        rightTxtLayout.setVisibility(View.VISIBLE);
        rightTxt.setText("提交");

        // Attached only once initViewData runs, so the counter label does not update before that.
        questionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the characters remaining; for example, 1000 typed characters reads "24"
                // remaining.
                maxtextsize.setText("剩余还可输入"+(NUMBER-questionEdit.length())+"个字符");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                // Resets the label to the full limit before each change, and onTextChanged then
                // replaces it with the real count.
                maxtextsize.setText("剩余还可输入"+NUMBER+"个字符");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.leftImgLayout:{
                // The keyboard is closed before finishing so it does not outlive the screen.
                KeyBoardUtils.closeKeybord(questionEdit,context);
                finish();
                break;
            }
            case R.id.rightTxtLayout:{
                // Passes the limit along so the presenter can check the length against the same
                // value.
                mineFeedBackPresenter.submit(NUMBER);
                break;
            }
            default:{
                break;
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void goToOtherPage(PageEnum pageEnum, Map<String, Object> parameters) {

    }

    /**
     * The submit callback does nothing; submission goes through the presenter from onClick.
     */
    @Override
    public void submit(int number) {

    }

    @Override
    public EditText getQuestionEdit() {
        return questionEdit;
    }

    @Override
    public void showToast(String str) {
        ToastUtils.showShort(this, str);
    }

    @Override
    public void showNormalOrException(NetDataEnum netDataEnum) {

    }

    @Override
    public void showFeedBackDialog(DialogType dialogType) {
        // NULL asks the user to enter feedback, and LIMIT states the maximum. Any other value
        // shows nothing.
        switch (dialogType){
            case NULL:{
                DialogUtils.INSTANCE.showConfirmDialog3(this,"请输入反馈内容",false);
                break;
            }

            case LIMIT:{
                DialogUtils.INSTANCE.showConfirmDialog3(this," 最多只能输入 "+NUMBER+"个字符",false);
                break;
            }
            default:{
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        mineFeedBackPresenter.onDestroy();
        super.onDestroy();
    }
}
