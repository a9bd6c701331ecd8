/*
 * Sends push messages as broadcasts with the push SDK's receiver action, addressed to the app's
 * package, and checks how the app handles each kind of link in the message data: report, guidance
 * and elements, version, login kick, web page and main. push builds the Intent with a type and a
 * JSON data extra holding the url, then idles the main looper so the receiver has run before any
 * assertion. Messages that start server requests are awaited with idleUntil; others change the
 * session or start screens at once. The last test sends register and command results and checks
 * the info toast shown while that toast flag is on.
 */
package joinclub.com.youai;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.pojo.NutrientElementPojo;
import joinclub.com.youai.utils.SPUtils;
import joinclub.com.youai.utils.TimeAndDateUtils;
import joinclub.com.youai.view.activity.FrontActivity;
import joinclub.com.youai.view.activity.LoginActivity;
import joinclub.com.youai.view.activity.WebViewActivity;
import joinclub.com.youai.view.activity.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages: the mipush stand-in's broadcast to XMMessageReceiver, which the manifest registers. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestBase {

    /** A message as the push SDK delivers it: type passthrough/arrived/clicked, extra "data" with the url (none without one). */
    private static void push(String type, String url) {
        // With a null url the data extra is null, which is how a message without data arrives.
        app().sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(app().getPackageName()).putExtra("type", type)
                .putExtra("content", "优爱").putExtra("data", url == null ? null : "{\"content\":\"优爱\",\"url\":\"" + url + "\"}"));
        // Broadcasts are delivered on the main looper, so idling here lets the receiver run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the tab 我的 and returns its red dot (FrontActivity keeps it as the tab host's tag). */
    private static View mineTab(FrontActivity front) {
        TabHost tabs = (TabHost) front.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(2);
        // Idles so the tab's views attach before the dot is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (View) tabs.getTag();
    }

    private static String read(String name) throws Exception {
        // Reads the server's data files relative to the working directory, so tests can edit the
        // text and write it back.
        return new String(Files.readAllBytes(new File("stubs/backend/data", name).toPath()), "UTF-8");
    }

    @Test
    public void reportChangedFetchesTheReportAndShowsTheRedDots() throws Exception {
        // Emptying reports.json means login finds no report and the remind flag stays off;
        // restoring it before the push lets the refetch get the unread report.
        writeData("reports.json", "{}");                 // 登录时还没有报告
        FrontActivity front = launch(logIn("13800000001"));
        assertFalse(app().isShowReportRemind());
        restoreData("reports.json");                     // 报告来了（未读）
        push("arrived", "ydm://report/changed");
        idleUntil("the report", () -> app().getReportPojo() != null);
        assertEquals("YA20250001", app().getReportPojo().getReportNo());
        // The stored report time is the report's cacheTime in seconds, turned into milliseconds
        // and formatted by the app's own helper.
        assertEquals(TimeAndDateUtils.stringToDateStr2(app().getReportPojo().getCacheTime() * 1000 + ""),
                SPUtils.get(app(), AppConfig.ReportTime, ""));
        View tabDot = mineTab(front);
        assertEquals(View.VISIBLE, front.findViewById(R.id.iconRedMyCheckIv).getVisibility());
        assertEquals(View.VISIBLE, tabDot.getVisibility());

        push("clicked", "ydm://report/changed");
        // Clicking the same message opens the home screen.
        assertEquals(FrontActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void guidanceAndElementsChangedRefreshTheStoredData() throws Exception {
        home();
        // The server data is changed before pushing so the refetched guidance and colour can be
        // told apart from what was loaded at start.
        writeData("guidance.json", read("guidance.json").replace("每天吃一份深绿色蔬菜和一份豆类食物。", "推送的新建议。"));
        writeData("elements.json", read("elements.json").replace("#F5A623", "#123456"));
        push("arrived", "ydm://elements_guidance/changed");
        push("passthrough", "ydm://elements/changed");
        idleUntil("the new guidance in SQLite", () -> {
            // The guidance lands in the app's SQLite table element_guidance; try-with-resources
            // closes the cursor on each poll.
            try (Cursor c = app().getMyOperator().getDb().rawQuery(
                    "select count(*) from element_guidance where foodSuggest='推送的新建议。'", null)) {
                return c.moveToFirst() && c.getInt(0) > 0;
            }
        });
        // The element list may still be null until it loads, hence the null check before
        // streaming.
        idleUntil("the new element list", () -> app().getNutrientElementPojos() != null
                && app().getNutrientElementPojos().stream().map(NutrientElementPojo::getColor).anyMatch("#123456"::equals));
    }

    @Test
    public void versionUpgradeStoresTheVersionAndShowsTheAboutUsDot() throws Exception {
        FrontActivity front = home().get();
        // No version is stored before the push.
        assertNull(app().getLastVersionPojo());
        push("passthrough", "ydm://version/upgrade");       // version.json: 1.0.1，非强制
        idleUntil("the new version", () -> app().getLastVersionPojo() != null);
        assertEquals("1.0.1", app().getLastVersionPojo().getVersionAlias());
        View tabDot = mineTab(front);
        assertEquals(View.VISIBLE, front.findViewById(R.id.iconRedUSIv).getVisibility());
        // The new version lights both the about-us dot and the bottom tab's dot.
        assertEquals(View.VISIBLE, tabDot.getVisibility());
    }

    @Test
    public void kickFromAnotherDeviceLogsTheUserOut() throws Exception {
        FrontActivity front = launch(logIn("13800000002"));
        // A kick carrying the current token is ignored.
        push("passthrough", "ydm://login/kick/" + app().getToken());   // 自己的 token：不踢
        assertFalse(app().getToken().isEmpty());
        // 在前台：清除用户，关闭所有页面，打开登录页
        push("arrived", "ydm://login/kick/another");
        // The kick clears the token, shows a toast, finishes home, drops the push alias and starts
        // login.
        assertEquals("", app().getToken());
        assertEquals("账号已在别处登录，请重新登录。", ShadowToast.getTextOfLatestToast());
        assertTrue(front.isFinishing());
        assertFalse(MiPushClient.getAllAlias(app()).contains("10002"));
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // 在后台：只记下需要重新登录
        ActivityController<FrontActivity> again = Robolectric.buildActivity(FrontActivity.class,
                logIn((LoginActivity) launch(login), "13800000002")).setup().pause();
        // With the new home screen paused, the kick still clears the token and finishes it, but
        // only sets isNeedReLogin and starts no screen.
        push("passthrough", "ydm://login/kick/another");
        assertEquals("", app().getToken());
        assertTrue(again.get().isFinishing());
        assertTrue(AppConfig.isNeedReLogin);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void webAndMainMessagesOpenScreens() throws Exception {
        ActivityController<FrontActivity> front = home();
        push("clicked", "ydm://main");                           // 在前台：不用打开
        assertNull(shadowOf(app()).getNextStartedActivity());
        front.pause();
        push("clicked", "ydm://main");
        // Once home is paused, the same click starts WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        String page = server.baseUrl() + "page/news/1";
        push("passthrough", page);
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // A plain page url opens the web view with that url as its link_url.
        assertEquals(page, web.getStringExtra("link_url"));

        push("clicked", null);                                   // 没有 data 的通知
        // A message without data opens nothing.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void registerAndCommandResultsReachTheReceiver() throws Exception {
        // Turns on the info toast the receiver shows for command results; the finally block turns
        // it off so later tests in the same process see no such toasts.
        AppConfig.isShowNetWorkInfoToast = true;
        try {
            app().sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(app().getPackageName())
                    .putExtra("type", "register").putExtra("command", "register")
                    .putStringArrayListExtra("arguments", new ArrayList<>(Arrays.asList("reg123"))));
            shadowOf(Looper.getMainLooper()).idle();
            // The register broadcast has no resultCode extra, and the toast shows 0 for it.
            assertTrue(ShadowToast.getTextOfLatestToast().contains("command=register, commandArguments=[reg123], resultCode=0"));
            app().sendBroadcast(new Intent(PushMessageReceiver.ACTION).setPackage(app().getPackageName())
                    .putExtra("type", "command").putExtra("command", "accept-time").putExtra("resultCode", 1L)
                    .putExtra("reason", "busy").putStringArrayListExtra("arguments", new ArrayList<>(Arrays.asList("08:00", "22:00"))));
            shadowOf(Looper.getMainLooper()).idle();
            // A command with a non-zero result adds its reason after resultCode.
            assertTrue(ShadowToast.getTextOfLatestToast().contains("command=accept-time, commandArguments=[08:00, 22:00], resultCode=1, reason=busy"));
        } finally {
            AppConfig.isShowNetWorkInfoToast = false;
        }
    }
}
