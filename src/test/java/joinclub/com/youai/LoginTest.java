/*
 * Drives the login screen under Robolectric. Each test launches LoginActivity, fills in or taps
 * its views, and checks three things: the screen started next, the session values the app object
 * keeps (token, user, due date, last menstrual period, report) and the push aliases. The due-date
 * cases tie login to the pregnancy-info rule that the due date lies 280 days after the last
 * menstrual period. Other tests follow the links out of login to the agreement web page and to
 * pregnancy info, and one checks the web page when it is given no link.
 */
package joinclub.com.youai;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.view.activity.ExpectedDateOfBirthActivity;
import joinclub.com.youai.view.activity.FrontActivity;
import joinclub.com.youai.view.activity.LoginActivity;
import joinclub.com.youai.view.activity.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login (LoginActivity → LoginPresenter), its user agreement page and "have a look". */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    /**
     * Builds a fresh LoginActivity from an explicit Intent with no extras, so the screen starts in
     * its default state, without the isBack extra that the Mine tab's logged-out rows send.
     */
    private static LoginActivity login() throws Exception {
        return launch(new Intent(app(), LoginActivity.class));
    }

    @Test
    public void newUserLogsInWithTheServersCodeAndGoesToPregnancyInfo() throws Exception {
        LoginActivity login = login();
        ((EditText) login.findViewById(R.id.phoneEdit)).setText("13900000000");
        // Checked before the code is requested, so the unclickable state asserted after logIn can
        // only come from the countdown that requesting a code starts.
        assertTrue(login.findViewById(R.id.codeBtn).isClickable());
        Intent next = logIn(login, "13900000000");
        assertFalse(login.findViewById(R.id.codeBtn).isClickable());   // counting down
        assertEquals(ExpectedDateOfBirthActivity.class.getName(), next.getComponent().getClassName());
        // Login finishes itself (checked below), so pregnancy info is told to hide its back
        // button.
        assertTrue(next.getBooleanExtra(AppConfig.IsNeedHideBack, false));
        assertFalse(app().getToken().isEmpty());
        assertEquals("13900000000", app().getUserPojo().getContact());
        // The push alias is the user id turned into a string, so the alias list must hold it after
        // login.
        assertTrue(MiPushClient.getAllAlias(app()).contains(app().getUserPojo().getUserId() + ""));
        assertTrue(login.isFinishing());
        // 服务器没有预产期（"0"）：预产期为今天+280天，末次月经为今天
        Calendar today = Calendar.getInstance();
        SimpleDateFormat yMd = new SimpleDateFormat("yyyy-MM-dd");
        // Both dates are compared as yyyy-MM-dd strings, so only the day matters, not the time of
        // day the login happened.
        assertEquals(yMd.format(today.getTime()), app().getLastMenstrualPeriod());
        today.add(Calendar.DAY_OF_MONTH, 280);
        assertEquals(yMd.format(today.getTime()), app().getExpectedDateOfBirth());
    }

    @Test
    public void userWithADueDateLogsInAndGoesHome() throws Exception {
        Intent next = logIn("13800000001");
        assertEquals(FrontActivity.class.getName(), next.getComponent().getClassName());
        // the due date the server keeps for this user, and the period 280 days before
        Calendar due = Calendar.getInstance();
        // A fixed millisecond timestamp the server keeps for this user; formatting it in the local
        // zone must give the stored due date.
        due.setTimeInMillis(1811779200000L);             // users.json
        SimpleDateFormat yMd = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(yMd.format(due.getTime()), app().getExpectedDateOfBirth());
        // Going back 280 days from the due date must give the stored last period, the inverse of
        // the new-user rule above.
        due.add(Calendar.DAY_OF_MONTH, -280);
        assertEquals(yMd.format(due.getTime()), app().getLastMenstrualPeriod());
        // The report arrives with login, and because it is unread the remind flag is on.
        assertEquals("YA20250001", app().getReportPojo().getReportNo());
        assertTrue(app().isShowReportRemind());
    }

    @Test
    public void userWithAReadReportLogsInWithoutTheReportRemind() throws Exception {
        // Reads the server's reports data, flips the first isAlreadyRead from false to true and
        // writes it back, so this login sees a read report; replaceFirst needs that exact spacing
        // in the JSON text, otherwise nothing is replaced.
        String reports = new String(Files.readAllBytes(new File(dataDir, "reports.json").toPath()), "UTF-8");
        writeData("reports.json", reports.replaceFirst("\"isAlreadyRead\": false", "\"isAlreadyRead\": true"));
        logIn("13800000001");
        assertTrue(app().getReportPojo().isAlreadyRead());
        assertFalse(app().isShowReportRemind());
    }

    @Test
    public void emptyOrWrongCodeIsRefused() throws Exception {
        LoginActivity login = login();
        askCode(login, "13800000002");
        // With the code field still empty, the refusal comes from the app itself, so the toast is
        // asserted right after the click without waiting.
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.codeEdit)).setText("000000x");
        login.findViewById(R.id.loginBtn).performClick();
        // A wrong code has to go to the server, so the test waits for the refusal toast;
        // afterwards no token is stored and no screen has been started.
        idleUntil("the server's answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(app().getToken().isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void userAgreementOpensItsWebPage() throws Exception {
        LoginActivity login = login();
        login.findViewById(R.id.agreementTxt).performClick();
        // Robolectric only records the started Intent, so the test launches the agreement page
        // itself from it.
        Activity page = launch(nextStarted());

        assertTrue(page instanceof WebViewActivity);
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.leftTxt)).getText().toString());
        assertEquals("http://api.service.example/common/help/regist_protocol/page",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // Once a link has loaded, the error layout stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.exceptionLayout).getVisibility());
    }

    @Test
    public void webPageWithoutALinkShowsNoData() throws Exception {
        // A title with no link_url extra makes the page hide the web view and show the no-data
        // text instead.
        Activity page = launch(new Intent(app(), WebViewActivity.class).putExtra("title", "帮助"));
        assertEquals(View.GONE, page.findViewById(R.id.webview).getVisibility());
        assertEquals("暂无相关数据", ((TextView) page.findViewById(R.id.exceptionTxt)).getText().toString());
    }

    @Test
    public void haveALookGoesToPregnancyInfo() throws Exception {
        LoginActivity login = login();
        // The right text layout is the "have a look" entry: it opens pregnancy info without a
        // login, with the back area gone, and the login screen finishes.
        login.findViewById(R.id.rightTxtLayout).performClick();
        Activity info = launch(nextStarted());

        assertTrue(info instanceof ExpectedDateOfBirthActivity);
        assertEquals("孕期信息", ((TextView) info.findViewById(R.id.leftTxt)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.leftImgLayout).getVisibility());
        assertTrue(login.isFinishing());
    }
}
