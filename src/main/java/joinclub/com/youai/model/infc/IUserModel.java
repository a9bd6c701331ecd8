/*
 * User contract: local login state and a saved UserPojo, the expected and last menstrual dates,
 * and a gene detection report with read tracking. Head picture and nickname are updated remotely
 * through JSON callbacks. getMonthsAndDayOfPregnancy turns a date string into an int array.
 */
package joinclub.com.youai.model.infc;

import java.io.File;

import joinclub.com.youai.pojo.UserPojo;

public interface IUserModel
{
    UserPojo getLoginUserInfo();

    void saveUserInfo(UserPojo user);

    boolean isUserHasLogin();

    void commitExpectedDate(String date, IBaseGetListener listener);

    String getExpectedDate();

    int[] getMonthsAndDayOfPregnancy(String date);

    void clearUserInfo();

    boolean isHasReport();

    void getGeneDetectionReport(IBaseGetListener listener);

    void setReportReadTime(String reportNo, IBaseGetListener listener);

    void updateHeadPic(File file, IBaseGetListener listener);

    void updateNickName(String nick, IBaseGetListener listener);

    String getLastMenstrualPeriod();
}
