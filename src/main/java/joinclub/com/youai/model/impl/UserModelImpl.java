/*
 * Answers login and pregnancy questions from state held in BaseApplication. It sends profile, due
 * date and report changes to the server through ServiceUtils, routing each reply to an
 * IBaseGetListener as success, failure or exception. clearUserInfo resets the stored session and
 * history to empty values. Pregnancy progress is counted in 28-day months from the stored last
 * menstrual period.
 */
package joinclub.com.youai.model.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedList;

import joinclub.com.youai.base.BaseApplication;
import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.model.infc.IBaseGetListener;
import joinclub.com.youai.model.infc.IUserModel;
import joinclub.com.youai.pojo.ReportPojo;
import joinclub.com.youai.pojo.UserPojo;
import joinclub.com.youai.utils.TimeAndDateUtils;
import joinclub.com.youai.utils.network.ServiceUtils;
import joinclub.com.youai.utils.network.infc.SuccessAndFailureInterface;

public class UserModelImpl implements IUserModel {
    private BaseApplication baseApplication;

    public UserModelImpl() {
        baseApplication = BaseApplication.getApplication();
    }

    @Override
    public boolean isUserHasLogin() {
        String token = baseApplication.getToken();
        return !TextUtils.isEmpty(token);
    }

    @Override
    public void saveUserInfo(UserPojo user) {
        baseApplication.setUserPojo(user);
    }

    @Override
    public void commitExpectedDate(String date, final IBaseGetListener getListener) {
        // Only sends the date to the server; the expected date held in BaseApplication is not
        // changed here.
        ServiceUtils.INSTANCE.updateExpectedDateOfBirth(date, new SuccessAndFailureInterface() {
            @Override
            public void onSuccess(JSONObject object) {
                if (ServiceUtils.INSTANCE.isHttpSuccess(object.toString())) {
                    if (getListener != null)
                        getListener.getSuccess(object);
                } else {
                    if (getListener != null)
                        getListener.getFailed(object);
                }
            }

            @Override
            public void onFailure(Exception exp) {
                if (getListener != null)
                    getListener.getResponseException(exp);
            }
        });
    }

    @Override
    public void getGeneDetectionReport(final IBaseGetListener getListener) {
        ServiceUtils.INSTANCE.getDetectionReport(new SuccessAndFailureInterface() {
            @Override
            public void onSuccess(JSONObject object) {

                // A null response is reported as success with the placeholder object
                // {"null":"noReport"}, so listeners must check for that key to tell "no report"
                // from a real one.
                if (object==null){
                    JSONObject nullObject = new JSONObject();
                    nullObject.put("null","noReport");
                    if (getListener!=null){
                        getListener.getSuccess(nullObject);
                    }
                }else {
                    if (ServiceUtils.INSTANCE.isHttpSuccess(object.toString())) {
                        if (getListener != null)
                            getListener.getSuccess(object);
                    } else {
                        if (getListener != null)
                            getListener.getFailed(object);
                    }
                }
            }

            @Override
            public void onFailure(Exception exp) {
                if (getListener != null)
                    getListener.getResponseException(exp);
            }
        });
    }

    @Override
    public int[] getMonthsAndDayOfPregnancy(String dateStr) {
        int[] dates = new int[2];
        try {
            String beginDateStr = baseApplication.getLastMenstrualPeriod();
            long day = TimeAndDateUtils.getDaySub(beginDateStr, dateStr);
            // day / 28 is integer division on a long, so the value is already truncated toward
            // zero before floor. A negative span of -30 gives -1 month and -2 days.
            int difference = (int) Math.floor((day / 28));
            // Only the month count is capped at AppConfig.pregnancyMonthsNum; dates[1] is still
            // the remainder of the full day count.
            if (difference>AppConfig.pregnancyMonthsNum){
                difference = AppConfig.pregnancyMonthsNum;
            }
            dates[0] = difference;
            dates[1] = (int) (day % 28);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dates;
    }

    @Override
    public String getExpectedDate() {
        return baseApplication.getExpectedDateOfBirth();

    }

    @Override
    public String getLastMenstrualPeriod() {
        return baseApplication.getLastMenstrualPeriod();
    }

    @Override
    public boolean isHasReport() {
        // Checks only for null. clearUserInfo stores an empty ReportPojo, not null, so this
        // returns true after clearing.
        ReportPojo reportPojo = baseApplication.getReportPojo();
        return reportPojo != null;
    }

    @Override
    public void clearUserInfo() {
        baseApplication.setToken("");
        baseApplication.setSearchTime("");
        baseApplication.setIsShowReportRemind(false);
        baseApplication.setExpectedDateOfBirth("");
        baseApplication.setLastMenstrualPeriod("");
        baseApplication.setLocalHistoryKeyWords(new ArrayList<String>());
        baseApplication.setLocalHistoryKeyWords2(new LinkedList<String>());
        baseApplication.setHotLabels(new String[]{});
        baseApplication.setReportPojo(new ReportPojo());
    }

    @Override
    public void setReportReadTime(String reportNo, final IBaseGetListener getListener) {
        ServiceUtils.INSTANCE.setReportReadTime(reportNo, new SuccessAndFailureInterface() {
            @Override
            public void onSuccess(JSONObject object) {
                if (ServiceUtils.INSTANCE.isHttpSuccess(object.toString())) {
                    if (getListener != null)
                        getListener.getSuccess(object);
                } else {
                    if (getListener != null)
                        getListener.getFailed(object);
                }
            }

            @Override
            public void onFailure(Exception exp) {
                if (getListener != null)
                    getListener.getResponseException(exp);
            }
        });
    }

    @Override
    public UserPojo getLoginUserInfo() {
        return baseApplication.getUserPojo();
    }

    @Override
    public void updateNickName(String nick, final IBaseGetListener getListener) {
        ServiceUtils.INSTANCE.updateNickName(nick, new SuccessAndFailureInterface() {
            @Override
            public void onSuccess(JSONObject object) {
                if (ServiceUtils.INSTANCE.isHttpSuccess(object.toString())) {
                    if (getListener != null)
                        getListener.getSuccess(object);
                } else {
                    if (getListener != null)
                        getListener.getFailed(object);
                }
            }

            @Override
            public void onFailure(Exception exp) {
                if (getListener != null)
                    getListener.getResponseException(exp);
            }
        });
    }

    @Override
    public void updateHeadPic(File file, final IBaseGetListener getListener) {
        ServiceUtils.INSTANCE.updateHeadPicture(file, new SuccessAndFailureInterface() {
            @Override
            public void onSuccess(JSONObject object) {
                if (ServiceUtils.INSTANCE.isHttpSuccess(object.toString())) {
                    if (getListener != null)
                        getListener.getSuccess(object);
                } else {
                    if (getListener != null)
                        getListener.getFailed(object);
                }
            }

            @Override
            public void onFailure(Exception exp) {
                if (getListener != null)
                    getListener.getResponseException(exp);
            }
        });
    }


}
