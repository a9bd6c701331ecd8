package joinclub.com.youai;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import joinclub.com.youai.event.RedRemindEvent;
import joinclub.com.youai.view.activity.FrontActivity;
import joinclub.com.youai.view.activity.LoginActivity;
import joinclub.com.youai.view.activity.WelcomeActivity;
import joinclub.com.youai.widget.NewVersionDialog;
import joinclub.com.youai.widget.numberprogressbar.NumberProgressBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (WelcomeActivity → WelcomePresenter): cache refreshes, version check, routing. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest extends AppTestBase {
    private int redReminds;

    @Subscribe
    public void onRedRemind(RedRemindEvent e) {
        redReminds++;
    }

    @Test
    public void startRefreshesTheCachesAndTheLoggedInUsersReport() throws Exception {
        logIn("13800000001");                           // token stored; the report it brought is dropped again
        app().setReportPojo(null);
        app().setIsShowReportRemind(false);
        app().setExpectedDateOfBirth("2027-05-01");
        EventBus.getDefault().register(this);

        launch(new Intent(app(), WelcomeActivity.class));
        Intent next = nextStarted();
        idleUntil("the refreshes", () -> app().isSaveNutrientElementSuggestionToBD() && app().getHotLabels() != null
                && app().getNutrientElementPojos() != null && app().getReportPojo() != null);

        assertEquals(FrontActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(app().isShowVersionRemind());        // version.json: 1.0.1, optional, newer than 1.0.0
        try (Cursor c = app().getMyOperator().getDb().rawQuery("SELECT count(*) FROM element_guidance", null)) {
            assertTrue(c.moveToFirst() && c.getInt(0) > 0);
        }
        assertTrue(app().getHotLabels().length > 0);
        assertFalse(app().getNutrientElementPojos().isEmpty());
        assertEquals("YA20250001", app().getReportPojo().getReportNo());
        assertTrue(app().isShowReportRemind());
        assertEquals(1, redReminds);
    }

    @Test
    public void startStillRoutesWhenCacheTimestampFails() throws Exception {
        System.setProperty("youai.api", "http://127.0.0.1:9/");   // nothing listens there
        launch(new Intent(app(), WelcomeActivity.class));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void leavingBeforeTheAnswerOpensNoScreen() throws Exception {
        try (ServerSocket slow = new ServerSocket(0)) {                  // 回答在用户离开之后才来
            System.setProperty("youai.api", "http://127.0.0.1:" + slow.getLocalPort() + "/");
            Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop().destroy();  // 返回键离开启动页
            slow.accept().close();
        }
        idleUntilAnswered();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void anOlderVersionWithATwoDigitPartIsNoUpdate() throws Exception {
        writeData("version.json", "{\"versionAlias\": \"0.10.1\", \"isForcedUpdate\": \"0\", \"updateLog\": \"旧版\"}");
        launch(new Intent(app(), WelcomeActivity.class));
        nextStarted();
        assertFalse(app().isShowVersionRemind());          // 0.10.1 早于 1.0.0
    }

    @Test
    public void forcedVersionDownloadsAndInstallsTheApk() throws Exception {
        writeData("version.json", "{\"versionAlias\": \"1.0.2\", \"isForcedUpdate\": \"1\", \"updateLog\": \"必须更新\","
                + " \"updateUrl\": \"{base}files/youai.apk\"}");
        char[] apk = new char[200000];
        Arrays.fill(apk, 'x');
        writeData("youai.apk", new String(apk));
        WelcomeActivity welcome = launch(new Intent(app(), WelcomeActivity.class));
        idleUntil("the version dialog", () -> ShadowDialog.getLatestDialog() instanceof NewVersionDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("1.0.2", "必须更新", "立即更新")));

        dialog.findViewById(R.id.positiveButton).performClick();
        NumberProgressBar bar = (NumberProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.numberbar1);
        List<Integer> progress = new ArrayList<>();
        bar.setOnProgressBarListener((current, max) -> progress.add(current));
        Intent install = nextStarted();

        assertTrue(progress.size() > 2);
        assertEquals(100, bar.getProgress());
        assertEquals("下载完成！", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(200000, new File(install.getData().getPath()).length());
        assertFalse(welcome.isFinishing());             // no routing while it updates
    }
}
