/*
 * Drives the pregnancy-date page by filling two date buttons, the last menstrual period and the
 * expected date of birth, from values kept in BaseApplication. Whenever the user picks either
 * date, the presenter keeps the two 280 days apart. On commit it checks both dates against today
 * before saving. onCreate must run first, because it fetches the buttons that setTime,
 * commitExpectedDateOfBirth and saveExpected read. A logged-in user's date goes to the server
 * first, while a guest's is saved at once; either way afterCommitExpectedDate stores the dates,
 * opens the home page, posts an ExpectedDateOfBirthEvent and finishes the activity.
 */
package joinclub.com.youai.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.util.Date;

import joinclub.com.youai.base.BaseApplication;
import joinclub.com.youai.base.BasePresenter;
import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.event.ExpectedDateOfBirthEvent;
import joinclub.com.youai.model.impl.UserModelImpl;
import joinclub.com.youai.model.infc.IBaseGetListener;
import joinclub.com.youai.model.infc.IUserModel;
import joinclub.com.youai.pojo.UserPojo;
import joinclub.com.youai.utils.BusinessUtils;
import joinclub.com.youai.utils.TimeAndDateUtils;
import joinclub.com.youai.view.infc.IExpectedDateOfBirthView;

import org.greenrobot.eventbus.EventBus;

/**
 * 预产期时间P
 */
public class ExpectedDateOfBirthPresenter extends BasePresenter{
    private final String TAG=getClass().getSimpleName();
    private BaseApplication baseApplication= BaseApplication.getApplication();
    private Context context;
    private IExpectedDateOfBirthView iExpectedDateOfBirthView;
    private Button lastMenstrualPeriodBtn,expectedDateBtn;
    private IUserModel iUserModel;
    /**
     * True when no last period was stored, so the page is showing today's date as a default;
     * callers read it through isFirstCommit().
     */
    private boolean isFirstCommit=false;
    /**
     * Button texts captured at the end of onCreate; setTime compares the newly picked dates
     * against these.
     */
    private String initExpectedDate;
    private String initLastMenstrualPeriod;

    public ExpectedDateOfBirthPresenter(IExpectedDateOfBirthView iExpectedDateOfBirthView) {
        // The view must itself be a Context, and afterCommitExpectedDate later casts the same
        // object to Activity, so only an Activity that implements the view interface works here.
        this.context = (Context) iExpectedDateOfBirthView;
        this.iExpectedDateOfBirthView = iExpectedDateOfBirthView;

        iUserModel = new UserModelImpl();
    }

    public void onCreate(){
        iExpectedDateOfBirthView.initViewData();

        LinearLayout backLayout=iExpectedDateOfBirthView.getBackLayout();
        TextView titleTxt=iExpectedDateOfBirthView.getTitleTxt();
        // With no page-to marker, the hide-back flag decides first, then login state. A logged-in
        // user sees the edit title with a back button, and a guest sees the plain title without
        // one.
        if(TextUtils.isEmpty(iExpectedDateOfBirthView.getPageTo())){
            if(iExpectedDateOfBirthView.getIfHideBack()){
                backLayout.setVisibility(View.GONE);
                titleTxt.setText("孕期信息");
            }else{
                boolean isLogin=iUserModel.isUserHasLogin();
                if(isLogin) {
                    backLayout.setVisibility(View.VISIBLE);
                    titleTxt.setText("修改孕期信息");
                }else{
                    backLayout.setVisibility(View.GONE);
                    titleTxt.setText("孕期信息");
                }
            }
        }else{
            // Only the NoLoginMineTo marker is handled; any other value leaves the back button and
            // title as the layout set them.
            switch(iExpectedDateOfBirthView.getPageTo()){
                case "NoLoginMineTo":
                    backLayout.setVisibility(View.VISIBLE);
                    titleTxt.setText("修改孕期信息");
                    break;
            }
        }

        lastMenstrualPeriodBtn=iExpectedDateOfBirthView.getLastMenstrualPeriodBtn();
        expectedDateBtn=iExpectedDateOfBirthView.getExpectedDateBtn();

        String lastPeriodStr=baseApplication.getLastMenstrualPeriod();
        if(!TextUtils.isEmpty(lastPeriodStr)){
            lastMenstrualPeriodBtn.setText(lastPeriodStr);
            isFirstCommit=false;
        }else{
            // With no stored period, today is shown and the page counts as a first commit.
            isFirstCommit=true;
            lastMenstrualPeriodBtn.setText(TimeAndDateUtils.formatyMdDate(new Date()));
        }
        // Read back from the button so it holds the displayed text whichever branch ran.
        initLastMenstrualPeriod=lastMenstrualPeriodBtn.getText().toString();

        String dateStr=baseApplication.getExpectedDateOfBirth();
        if(!TextUtils.isEmpty(dateStr)) {
            expectedDateBtn.setText(dateStr);
        }else{
            try {
                // The expected date defaults to 280 days after the last period, so a last period
                // on day D shows D plus 280 days. If parsing fails, the button keeps its layout
                // text.
                expectedDateBtn.setText(TimeAndDateUtils.addOrReduceDate(initLastMenstrualPeriod,0,0,280));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        initExpectedDate=expectedDateBtn.getText().toString();
    }

    public void setTime(Date date,boolean ifExpectedDateBtn){
        String dateStr= TimeAndDateUtils.formatyMdDate(date);

        // Picking either date recomputes the other one. A picked expected date E sets the last
        // period to E minus 280 days, and a picked last period L sets the expected date to L plus
        // 280 days.
        if(ifExpectedDateBtn){
            expectedDateBtn.setText(dateStr);

            try {
                lastMenstrualPeriodBtn.setText(TimeAndDateUtils.addOrReduceDate(dateStr,0,0,-280));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else{
            lastMenstrualPeriodBtn.setText(TimeAndDateUtils.formatyMdDate(date));

            try {
                expectedDateBtn.setText(TimeAndDateUtils.addOrReduceDate(dateStr,0,0,280));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        boolean isTheSame=false;
        if(expectedDateBtn.getText().toString().equals(initExpectedDate)||
                lastMenstrualPeriodBtn.getText().toString().equals(initLastMenstrualPeriod)){
            isTheSame=true;
        }
        iExpectedDateOfBirthView.changeView(isTheSame);
    }

    /**
     * 提交预产期
     */
    public void commitExpectedDateOfBirth(){
        final String dateStr=expectedDateBtn.getText().toString();
        String lastStr=lastMenstrualPeriodBtn.getText().toString();
        String nowStr = TimeAndDateUtils.formatyMdDate(new Date());

        // Only the expected date is required; the last period is checked only against today.
        if(TextUtils.isEmpty(dateStr)){
            iExpectedDateOfBirthView.showToast("请输入预产期日期或最后一次月经日期");
        }else{
            try {
                // A negative result from compareDate rejects the expected date, and a positive
                // result on the next check rejects the last period. A ParseException from either
                // comparison is only printed, and nothing is committed.
                if(TimeAndDateUtils.compareDate(dateStr,nowStr)<0){
                    iExpectedDateOfBirthView.showToast("您输入的预产期必须大于今天的日期");
                }
                else if(TimeAndDateUtils.compareDate(lastStr,nowStr)>0){
                    iExpectedDateOfBirthView.showToast("您输入的最后一次月经的时间不得大于今天的日期");
                }
                else {
                    Date date = null;
                    try {
                        date = TimeAndDateUtils.parseyMdDate(dateStr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        if (AppConfig.isShowToast)
                            iExpectedDateOfBirthView.showToast("parseyMdDate have Exception:" + e);
                        // Without a parsed date no timestamp can be built, so the commit stops
                        // here.
                        return ;
                    }

                    // Dividing milliseconds by 1000 gives whole seconds, so 1,500,000,000,123 ms
                    // becomes "1500000000".
                    final String timeStamp=String.valueOf(date.getTime() / 1000L);
                    if (iUserModel.isUserHasLogin()) {
                        // When isConnectNet returns false, nothing is sent and the page stays
                        // open.
                        boolean isConnected= BusinessUtils.INSTANCE.isConnectNet(context,iExpectedDateOfBirthView);
                        if(isConnected) {
                            iUserModel.commitExpectedDate(timeStamp, new IBaseGetListener() {
                                @Override
                                public void getSuccess(JSONObject jsonObject) {
                                    // The view is null once onDestroy has run, so a response that
                                    // arrives after the page closed is ignored.
                                    if (iExpectedDateOfBirthView != null) {
                                        iExpectedDateOfBirthView.showToast("修改成功");
                                        afterCommitExpectedDate(timeStamp);
                                    }
                                }

                                @Override
                                public void getFailed(JSONObject jsonObject) {
                                    if (iExpectedDateOfBirthView != null) {
                                        String msg = jsonObject.getString("msg");
                                        // With AppConfig.isShowToast set, a detailed toast
                                        // carrying the code comes first; the server's msg is shown
                                        // either way.
                                        if (AppConfig.isShowToast) {
                                            String code = jsonObject.getString("code");
                                            iExpectedDateOfBirthView.showToast(TAG + ":commitExpectedDateOfBirth()" +
                                                    "failed," + "code:" + code + ";msg:" + msg);
                                        }
                                        iExpectedDateOfBirthView.showToast(msg);
                                    }
                                }

                                @Override
                                public void getResponseException(Exception exp) {
                                    if (iExpectedDateOfBirthView != null) {
                                        if (AppConfig.isShowToast)
                                            iExpectedDateOfBirthView.showToast(TAG + ":commitExpectedDateOfBirth()" +
                                                    "have Exception:" + exp);
                                        iExpectedDateOfBirthView.showToast("修改失败");
                                    }
                                }
                            });
                        }
                    } else {
                        // Guests skip the server and save the dates locally only.
                        afterCommitExpectedDate(timeStamp);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private void afterCommitExpectedDate(String timeStamp) {

        // The dates are saved before the event is posted and the activity finishes, so
        // BaseApplication already holds them when either of those happens.
        saveExpected(timeStamp);

        iExpectedDateOfBirthView.goToOtherPage(PageEnum.HOME, null);

        ExpectedDateOfBirthEvent expectedDateOfBirthEvent=new ExpectedDateOfBirthEvent();
        EventBus.getDefault().post(expectedDateOfBirthEvent);

        ((Activity) context).finish();
    }

    /**
     * 保存预产期
     * @param timeStamp
     */
    private void saveExpected(String timeStamp){
        // A missing user object is replaced by a new one, so the seconds timestamp is stored in
        // every case.
        UserPojo userPojo=baseApplication.getUserPojo();
        if(userPojo==null)
            userPojo=new UserPojo();
        userPojo.setExpected(timeStamp);

        // The displayed date strings are saved next to the seconds timestamp kept in the user
        // object.
        String expectedDateOfBirth=expectedDateBtn.getText().toString();
        String lastMenstrualPeriod=lastMenstrualPeriodBtn.getText().toString();
        baseApplication.setExpectedDateOfBirth(expectedDateOfBirth);
        baseApplication.setLastMenstrualPeriod(lastMenstrualPeriod);
        baseApplication.setUserPojo(userPojo);
    }

    @Override
    public void onDestroy() {
        // Clearing the view makes pending network callbacks skip their UI work.
        iExpectedDateOfBirthView=null;
    }

    public boolean isFirstCommit() {
        return isFirstCommit;
    }
}
