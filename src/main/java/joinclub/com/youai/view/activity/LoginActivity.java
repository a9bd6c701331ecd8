/*
 * Login screen for a phone number and a verification code, acting as the view for LoginPresenter.
 * The presenter reads the two fields through getPhoneNumber and getVerifyCode and starts
 * navigation through goToOtherPage. Two text watchers keep the code button enabled only while the
 * phone field holds exactly 11 characters, and the login button enabled only when that is true and
 * the code field is non-empty. The code button's selected state marks a running 60-second
 * countdown started by countDown, and the watchers check it so they never re-enable the button
 * mid-count. onDestroy stops the presenter and cancels any live timer.
 */
package joinclub.com.youai.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import joinclub.com.youai.R;
import joinclub.com.youai.base.BaseActivity;
import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.presenter.LoginPresenter;
import joinclub.com.youai.utils.CommonUtils;
import joinclub.com.youai.utils.KeyBoardUtils;
import joinclub.com.youai.utils.ToastUtils;
import joinclub.com.youai.view.infc.ILoginView;
import joinclub.com.youai.widget.LoadingDialog;

//用户登录页
public class LoginActivity extends BaseActivity implements ILoginView ,View.OnClickListener{

    private LoginPresenter loginPresenter;

    private Context context;
    private LinearLayout leftImgLayout;
    private LinearLayout rightTxtLayout;
    private TextView leftTxt;
    private Button codeBtn;
    private EditText phoneTxt;
    private EditText codeTxt;
    private Button loginBtn;

    private MyCountTimer myCountTimer;
    private LoadingDialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        loginPresenter=new LoginPresenter(this);
        setContentView(R.layout.activity_user_login);
        initView();

    }

    private void initView(){
        phoneTxt=(EditText)findViewById(R.id.phoneEdit);
        codeTxt=(EditText)findViewById(R.id.codeEdit);

        codeBtn=(Button)findViewById(R.id.codeBtn);
        codeBtn.setOnClickListener(this);
        // Starts disabled; only the phone watcher or the timer's onFinish makes it clickable.
        codeBtn.setClickable(false);

        leftTxt=(TextView)findViewById(R.id.leftTxt);
        rightTxtLayout=(LinearLayout)findViewById(R.id.rightTxtLayout);
        rightTxtLayout.setOnClickListener(this);
        leftImgLayout=(LinearLayout)findViewById(R.id.leftImgLayout);
        leftImgLayout.setOnClickListener(this);
        TextView agreementTxt=(TextView)findViewById(R.id.agreementTxt);
        agreementTxt.setOnClickListener(this);

        loginBtn=(Button)findViewById(R.id.loginBtn);
        loginBtn.setOnClickListener(this);
        // Starts disabled until both watchers agree the input is complete.
        loginBtn.setClickable(false);
        // Called after every view is bound, because the presenter may call initViewData and the
        // layout getters straight away.
        loginPresenter.onCreate();

        addTextWatcher();

    }

    private void addTextWatcher(){
        phoneTxt.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a length of exactly 11 counts as a full number. For example, 10 characters
                // disables both buttons, and so does any other length.
                if(s.length()==11){
                    // While the countdown runs the button stays selected, so typing during it
                    // keeps the button disabled.
                    codeBtn.setClickable(!codeBtn.isSelected());//倒计时中不可再次获取
                    codeBtn.setBackgroundResource(R.drawable.youai_getcode_buttonbg);

                    // The login state is rechecked here too, so editing the phone after the code
                    // still updates the login button.
                    if(!TextUtils.isEmpty(codeTxt.getText().toString())){
                        loginBtn.setClickable(true);
                        loginBtn.setBackgroundResource(R.drawable.youai_loading_buttonbg);
                    }else{
                        loginBtn.setClickable(false);
                        loginBtn.setBackgroundResource(R.drawable.youai_loading_buttonbg_cannot_click);
                    }

                }else{
                    codeBtn.setClickable(false);
                    codeBtn.setBackgroundResource(R.drawable.youai_getcode_buttonbg_cannot_click);

                    loginBtn.setClickable(false);
                    loginBtn.setBackgroundResource(R.drawable.youai_loading_buttonbg_cannot_click);
                }
            }
        });

        codeTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone watcher: login needs a non-empty code and an 11-character
                // phone number.
                if(s.length()>0){

                    if(phoneTxt.getText().length()==11){
                        loginBtn.setClickable(true);
                        loginBtn.setBackgroundResource(R.drawable.youai_loading_buttonbg);
                    }else{
                        loginBtn.setClickable(false);
                        loginBtn.setBackgroundResource(R.drawable.youai_loading_buttonbg_cannot_click);
                    }

                }else{
                    loginBtn.setClickable(false);
                    loginBtn.setBackgroundResource(R.drawable.youai_loading_buttonbg_cannot_click);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.codeBtn:{
                //获取验证码
                loginPresenter.getCode(context);
                break;
            }
            case R.id.agreementTxt:{
                //用户协议
                loginPresenter.showUserAgm();
                break;
            }
            case R.id.loginBtn:{
                //登录
                loginPresenter.login(context);
                break;
            }

            case R.id.leftImgLayout:{
                // The keyboard is closed before finishing so it does not stay up over the previous
                // screen.
                KeyBoardUtils.closeKeybord(phoneTxt,context);
                finish();
                break;
            }

            case R.id.rightTxtLayout:{
                loginPresenter.gotoExpectedDateOfBirth();
                break;
            }
            default:{
                break;
            }
        }
    }

    /**
     * Drives the code button's countdown label, and holds the button selected and disabled for the
     * whole run.
     */
    private class MyCountTimer extends CountDownTimer {
        public MyCountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates. For example, 59400 ms left shows "59s".
            codeBtn.setText(millisUntilFinished / 1000 + "s");
            codeBtn.setSelected(true);
            codeBtn.setClickable(false);

        }

        @Override
        public void onFinish() {
            // Sets the label to "resend verification code", re-enables the button and clears
            // selected, so the phone watcher may enable it again.
            codeBtn.setText("重新发送验证码");
            codeBtn.setClickable(true);
            codeBtn.setSelected(false);

            // Cancels the timer as soon as it has finished.
            if(myCountTimer!=null){
                myCountTimer.cancel();
            }
        }
    }

    @Override
    public void initViewData() {
        leftTxt.setText("登录");
    }

    @Override
    public String getPhoneNumber() {
        return phoneTxt.getText().toString();
    }

    @Override
    public String getVerifyCode() {
        return codeTxt.getText().toString();
    }

    @Override
    public void showLoading() {
        // Creates a new dialog on each call; the field keeps only the most recent one for
        // hideLoading.
        myDialog= CommonUtils.getLoadingDialog(this,null);
        myDialog.show();
    }

    @Override
    public void hideLoading() {
        // Guards against hideLoading being called before any showLoading.
        if(myDialog!=null){
            myDialog.dismiss();
        }
    }

    @Override
    public void showToast(String str) {
        ToastUtils.showShort(this, str);
    }

    @Override
    public void showNormalOrException(NetDataEnum netDataEnum) {

    }

    @Override
    public void countDown() {
        // Marked selected before the timer's first tick, so a phone edit in between cannot
        // re-enable the button.
        codeBtn.setSelected(true);
        codeBtn.setClickable(false);
        // 60000 ms total with a 1000 ms interval gives one label update per second over one
        // minute.
        myCountTimer=new MyCountTimer(60000,1000);
        myCountTimer.start();
    }

    @Override
    public LinearLayout getBackLayout() {
        return leftImgLayout;
    }

    @Override
    public LinearLayout getHaveLookLayout() {
        return rightTxtLayout;
    }

    @Override
    public boolean getIsNeedBackIcon() {
        // Defaults to false when the starting intent has no "isBack" extra.
        return this.getIntent().getBooleanExtra("isBack",false);
    }

    @Override
    public boolean getIsNeedRefreshUserInfo() {
        // Defaults to false when the starting intent has no "isRefresh" extra.
        return this.getIntent().getBooleanExtra("isRefresh",false);
    }

    @Override
    public void goToOtherPage(PageEnum pageEnum, Map<String, Object> parameters) {
        switch (pageEnum){
            case HOME:{
                startActivity(new Intent(context, FrontActivity.class));
                // Finishing after opening the home screen removes login from the back stack.
                finish();
                break;
            }

            case WEBVIEW:{
                Intent intent = new Intent(context, WebViewActivity.class);
                // WEBVIEW requires parameters holding non-null "link" and "name" entries; both are
                // converted with toString.
                intent.putExtra("link_url", parameters.get("link").toString());
                intent.putExtra("title", parameters.get("name").toString());
                context.startActivity(intent);
                break;
            }

            case PREGNANCY_INFO:{
                // A null map opens the due-date screen without the hide-back extra. Otherwise the
                // entry is cast to boolean, so it must be a non-null Boolean.
                if(parameters!=null){
                    startActivity(new Intent(this,ExpectedDateOfBirthActivity.class).putExtra(AppConfig.IsNeedHideBack,(boolean)parameters.get(AppConfig.IsNeedHideBack)));
                }else{
                    startActivity(new Intent(this,ExpectedDateOfBirthActivity.class));
                }
                break;
            }
            default:{
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        loginPresenter.onDestroy();
        super.onDestroy();
        // Cancelling here stops the timer's ticks, which update the button.
        if(myCountTimer!=null){
            myCountTimer.cancel();
        }
    }
}
