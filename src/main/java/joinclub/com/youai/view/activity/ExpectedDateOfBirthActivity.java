/*
 * Screen where the user sets the expected date of birth, either directly or through a
 * last-menstrual-period date, with the logic held in ExpectedDateOfBirthPresenter. onCreate builds
 * the presenter, inflates the layout and wires the listeners, then hands control to
 * presenter.onCreate. Through the interface methods the presenter reads the intent extras, reaches
 * the buttons and title, has the date picker built in initViewData and toggles the commit button
 * through changeView. Both date buttons open one shared picker, and a flag records which button
 * opened it, so the presenter is told which kind of date was chosen.
 */
package joinclub.com.youai.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;
import java.util.Map;

import joinclub.com.youai.R;
import joinclub.com.youai.base.BaseActivity;
import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.presenter.ExpectedDateOfBirthPresenter;
import joinclub.com.youai.utils.ToastUtils;
import joinclub.com.youai.view.infc.IExpectedDateOfBirthView;

public class ExpectedDateOfBirthActivity extends BaseActivity implements IExpectedDateOfBirthView,View.OnClickListener{

    private ExpectedDateOfBirthPresenter expectedDateOfBirthPresenter;

    private TimePickerView pvTime;
    /**
     * Records which button opened the shared picker: true for the expected-date button, false for
     * the last-period button. It is read when a date is selected.
     */
    private boolean isExpectedDateBtnClick=false;
    private Button expectedDateBtn;
    private Button lastMenstrualPeriodBtn;
    private TextView leftTxt;
    private LinearLayout leftImgLayout;
    private Button commitBtn;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView because initView ends by calling presenter.onCreate.
        expectedDateOfBirthPresenter=new ExpectedDateOfBirthPresenter(this);
        setContentView(R.layout.activity_expected_date_of_birth);
        context=this;
        initView();
    }

    private void initView(){
        leftImgLayout= (LinearLayout)findViewById(R.id.leftImgLayout);
        leftImgLayout.setOnClickListener(this);
        expectedDateBtn= (Button) findViewById(R.id.expectedDateBtn);
        expectedDateBtn.setOnClickListener(this);
        lastMenstrualPeriodBtn= (Button) findViewById(R.id.lastMenstrualPeriodBtn);
        lastMenstrualPeriodBtn.setOnClickListener(this);
        leftTxt=(TextView)findViewById(R.id.leftTxt);
        commitBtn= (Button) findViewById(R.id.commitBtn);
        commitBtn.setOnClickListener(this);
        // Must come after setOnClickListener, which in Android makes a view clickable again. The
        // button starts disabled until changeView enables it.
        commitBtn.setClickable(false);
        // Runs last so every view field is assigned before the presenter starts using this view.
        expectedDateOfBirthPresenter.onCreate();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.expectedDateBtn:
                isExpectedDateBtnClick=true;
                // pvTime is assigned only in initViewData, so a tap here relies on that method
                // having run first.
                pvTime.show();
                break;
            case R.id.lastMenstrualPeriodBtn:
                isExpectedDateBtnClick=false;
                pvTime.show();
                break;
            case R.id.commitBtn:
                expectedDateOfBirthPresenter.commitExpectedDateOfBirth();
                break;
            case R.id.leftImgLayout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initViewData() {

        //时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // The picker is built to open on the current date, with non-cyclic wheels, and can be
        // dismissed.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // Both branches differ only in the flag value, so the presenter gets true for an
                // expected date and false for a last-period date.
                if(isExpectedDateBtnClick){

                    expectedDateOfBirthPresenter.setTime(date,true);
                }else{
                    expectedDateOfBirthPresenter.setTime(date,false);
                }

            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void goToOtherPage(PageEnum pageEnum, Map<String, Object> parameters) {
        // Only HOME is handled, and the parameters map is ignored; every other page is a no-op.
        switch (pageEnum){
            case HOME:
                startActivity(new Intent(this, FrontActivity.class));
                break;
                default:
                    break;
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(context,message);
    }

    @Override
    public void showNormalOrException(NetDataEnum netDataEnum) {

    }

    @Override
    public TimePickerView getTimePicker() {
        return pvTime;
    }

    @Override
    public Button getExpectedDateBtn() {
        return expectedDateBtn;
    }

    @Override
    public Button getLastMenstrualPeriodBtn() {
        return lastMenstrualPeriodBtn;
    }

    @Override
    public LinearLayout getBackLayout() {
        return leftImgLayout;
    }

    @Override
    public TextView getTitleTxt() {
        return leftTxt;
    }

    @Override
    public boolean getIfHideBack() {
        // Returns false when the intent carries no such extra.
        return getIntent().getBooleanExtra(AppConfig.IsNeedHideBack,false);
    }

    @Override
    public String getPageTo() {
        // Returns null when the intent carries no such extra.
        return getIntent().getStringExtra(AppConfig.PageTo);
    }

    @Override
    public void changeView(boolean isTheSame) {
        // On a first commit the button is always enabled, with pink text and the active
        // background. Otherwise it is enabled only when isTheSame is false; for example, a later
        // commit with isTheSame true gives grey text and a disabled button.
        if(expectedDateOfBirthPresenter.isFirstCommit()==true){
            expectedDateBtn.setTextColor(Color.parseColor("#ffa8d1"));
            lastMenstrualPeriodBtn.setTextColor(Color.parseColor("#ffa8d1"));
            commitBtn.setClickable(true);
            commitBtn.setBackgroundResource(R.drawable.youai_loading_buttonbg);
        }else{
            if(isTheSame==false){
                expectedDateBtn.setTextColor(Color.parseColor("#ffa8d1"));
                lastMenstrualPeriodBtn.setTextColor(Color.parseColor("#ffa8d1"));
                commitBtn.setClickable(true);
                commitBtn.setBackgroundResource(R.drawable.youai_loading_buttonbg);

            }else{
                expectedDateBtn.setTextColor(Color.parseColor("#aaaaaa"));
                lastMenstrualPeriodBtn.setTextColor(Color.parseColor("#aaaaaa"));
                commitBtn.setClickable(false);
                commitBtn.setBackgroundResource(R.drawable.youai_loading_buttonbg_cannot_click);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the activity's own teardown.
        expectedDateOfBirthPresenter.onDestroy();
        super.onDestroy();
    }
}
