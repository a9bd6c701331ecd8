/*
 * Exercises the Mine tab of FrontActivity and the screens it opens: user settings, feedback, about
 * us, the gene report and login. mineTab builds FrontActivity, switches to the third tab and waits
 * for the fragment tagged 我的. It keeps the controller in front so that tap can pause and resume it
 * after each row is tapped, as if the user had come back. Most tests log in through the login
 * screen the tab itself opens, so the tab's own refresh on login is covered; they then check red
 * dots, stored user data, push aliases and dialogs. The head-picture test runs camera and gallery
 * through the crop flow with a registered media provider and reads the uploaded picture back from
 * the server.
 */
package joinclub.com.youai;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.event.VersionEvent;
import joinclub.com.youai.pojo.VersionPojo;
import joinclub.com.youai.utils.crop.BasePhotoCropActivity;
import joinclub.com.youai.view.activity.ExpectedDateOfBirthActivity;
import joinclub.com.youai.view.activity.FrontActivity;
import joinclub.com.youai.view.activity.GeneDetectionReportActivity;
import joinclub.com.youai.view.activity.LoginActivity;
import joinclub.com.youai.view.activity.MineAboutUsActivity;
import joinclub.com.youai.view.activity.MineFeedBackActivity;
import joinclub.com.youai.view.activity.MineUserSettingActivity;
import joinclub.com.youai.widget.numberprogressbar.NumberProgressBar;

import org.greenrobot.eventbus.EventBus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab, personal settings, feedback and about us, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTestBase {
    /**
     * Set only by mineTab and used by tap and tabDot; a test that never calls mineTab must not use
     * those two helpers, or they hit a null controller.
     */
    private ActivityController<FrontActivity> front;

    /** The app's start on the tab 我的. */
    private View mineTab() throws Exception {
        // setup() runs create, start and resume and makes the activity visible, so the tab host
        // exists before the tab is switched.
        front = Robolectric.buildActivity(FrontActivity.class).setup();
        ((TabHost) front.get().findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // The fragment is added through the main looper, so the test idles until the tag 我的 can be
        // found instead of reading it at once; index 2 must stay the Mine tab.
        idleUntil("the Mine tab", () -> front.get().getSupportFragmentManager().findFragmentByTag("我的") != null);
        return front.get().getSupportFragmentManager().findFragmentByTag("我的").getView();
    }

    /** Taps a row and returns the screen it starts; coming back resumes the tab. */
    private Intent tap(View mine, int id) throws Exception {
        mine.findViewById(id).performClick();
        Intent next = nextStarted();
        // Pausing and resuming mimics coming back from the opened screen, so whatever the tab does
        // on resume has run before the caller checks it.
        front.pause().resume();
        return next;
    }

    @Test
    public void mineTabLoggedOut() throws Exception {
        // The due date is set directly on the app object; even a logged-out tab shows it.
        app().setExpectedDateOfBirth("2027-05-01");
        View mine = mineTab();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.loginTxt).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.alreadyLoggedLayout).getVisibility());
        assertTrue(texts(mine).contains("2027-05-01"));
        // Each of these rows needs an account, so without one it opens login flagged isBack.
        for (int id : new int[]{R.id.userLayout, R.id.geneDetectionReportLayout, R.id.informationFeedbackLayout}) {
            Intent login = tap(mine, id);
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertTrue(login.getBooleanExtra("isBack", false));
        }
        // Pregnancy info stays reachable without a login; PageTo tells it the call came from the
        // logged-out Mine tab.
        Intent pregnancy = tap(mine, R.id.expectedDateOfBirthLayout);
        assertEquals(ExpectedDateOfBirthActivity.class.getName(), pregnancy.getComponent().getClassName());
        assertEquals(AppConfig.NoLoginMineTo, pregnancy.getStringExtra(AppConfig.PageTo));
        assertEquals(MineAboutUsActivity.class.getName(), tap(mine, R.id.aboutUSLayout).getComponent().getClassName());
    }

    @Test
    public void mineTabLoggedInWithRedDots() throws Exception {
        View mine = mineTab();
        // 登录页（有返回）登录后，我的页通过 UserEvent 刷新，未读报告显示红点
        logIn((LoginActivity) launch(tap(mine, R.id.userLayout)), "13800000001");
        // The tab updates after login through an event, so the test idles until the logged-in
        // layout shows.
        idleUntil("the user on the tab", () -> mine.findViewById(R.id.alreadyLoggedLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.loginTxt).getVisibility());
        // The tab shows the user's name and phone, plus the due date that login stored.
        assertTrue(texts(mine).containsAll(Arrays.asList("王丽", "13800000001", app().getExpectedDateOfBirth())));
        // Waits for the head picture to finish loading before the report dot is checked.
        idleUntilLoaded(mine.findViewById(R.id.headImg));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iconRedMyCheckIv).getVisibility());
        assertTrue(app().isShowReportRemind());

        // With a user logged in, the same rows open settings and feedback instead of login.
        assertEquals(MineUserSettingActivity.class.getName(), tap(mine, R.id.userLayout).getComponent().getClassName());
        assertEquals(MineFeedBackActivity.class.getName(), tap(mine, R.id.informationFeedbackLayout).getComponent().getClassName());
        // 打开报告：报告红点和底部“我的”红点消失
        assertEquals(GeneDetectionReportActivity.class.getName(), tap(mine, R.id.geneDetectionReportLayout).getComponent().getClassName());
        assertEquals(View.GONE, mine.findViewById(R.id.iconRedMyCheckIv).getVisibility());
        assertFalse(app().isShowReportRemind());
        // At this point neither the report reminder nor a version reminder is pending, so the
        // bottom tab's dot is hidden.
        assertEquals(View.GONE, tabDot().getVisibility());
        // 新版本：关于我们红点和底部红点
        EventBus.getDefault().post(new VersionEvent());
        // The assertions follow post directly with no idle, so the tab's handling of VersionEvent
        // must run on the posting thread.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iconRedUSIv).getVisibility());
        assertTrue(app().isShowVersionRemind());
        assertEquals(View.VISIBLE, tabDot().getVisibility());
        // 打开关于我们：版本红点和底部红点消失
        assertEquals(MineAboutUsActivity.class.getName(), tap(mine, R.id.aboutUSLayout).getComponent().getClassName());
        assertEquals(View.GONE, mine.findViewById(R.id.iconRedUSIv).getVisibility());
        assertFalse(app().isShowVersionRemind());
        assertEquals(View.GONE, tabDot().getVisibility());
    }

    @Test
    public void settingsHeadPictureFromCameraAndGalleryThroughTheCrop() throws Exception {
        // Logs in through the base class only; this test never opens the Mine tab, so front stays
        // null and tap is never used.
        logIn("13800000002");
        // Granted before the picker is used; the camera and crop outputs are file paths that the
        // test writes to.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers MediaScanner under the media authority, so the provider call made before the
        // camera starts gets an answer.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        MineUserSettingActivity set = launch(new Intent(app(), MineUserSettingActivity.class));
        // 拍照：相机把照片写到 EXTRA_OUTPUT，回来后裁剪，裁剪结果也写到 EXTRA_OUTPUT
        IntentForResult camera = pick(set, R.id.itemFirst, MediaStore.ACTION_IMAGE_CAPTURE, BasePhotoCropActivity.REQUEST_CAMERA);
        // Plays the camera: it writes a red JPEG to the file the EXTRA_OUTPUT Uri points at, then
        // reports RESULT_OK with no data.
        Files.write(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), jpeg(Color.RED));
        shadowOf(set).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // A successful camera result leads straight to the crop request.
        IntentForResult crop = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(BasePhotoCropActivity.REQUEST_CROP, crop.requestCode);
        // Plays the crop screen by writing a blue picture to its EXTRA_OUTPUT; the upload must
        // carry this cropped picture, not the red camera shot.
        Files.write(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), jpeg(Color.BLUE));
        shadowOf(set).receiveResult(crop.intent, Activity.RESULT_OK, null);
        idleUntil("修改成功！", () -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        String url = app().getUserPojo().getHeadImg();
        // The head-picture URL stored on the user is fetched from the server and must match the
        // blue bytes byte for byte.
        assertArrayEquals(jpeg(Color.BLUE), download(url));
        assertTrue(((BitmapDrawable) ((ImageView) set.findViewById(R.id.headImg)).getDrawable()).getBitmap() != null);
        // 相册：选中的图片以 Uri 返回
        IntentForResult gallery = pick(set, R.id.itemSecond, Intent.ACTION_GET_CONTENT, BasePhotoCropActivity.REQUEST_CROP);
        File picked = File.createTempFile("picked", ".jpg");
        Files.write(picked.toPath(), jpeg(Color.GREEN));
        shadowOf(set).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Polls the URL saved after the first upload until it serves the green bytes.
        idleUntil("the picked picture on the server", () -> Arrays.equals(jpeg(Color.GREEN), download(url)));
    }

    /**
     * Robolectric has no media provider. For a targetSdk 23 app Android has it scan the camera's file:// output
     * before the camera starts; this one answers as if the scanned file kept its Uri.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // method and extras are ignored; any call answers with the file Uri of the path passed
            // in arg.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * The remaining methods only satisfy the abstract class: queries return null and writes
         * change nothing.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** 头像 → 选择框的一项，返回发出的 Intent */
    private IntentForResult pick(MineUserSettingActivity set, int item, String action, int requestCode) {
        // The head row opens a choice dialog; the tests pass itemFirst for the camera and
        // itemSecond for the gallery.
        set.findViewById(R.id.headSelectLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        IntentForResult sent = shadowOf(set).getNextStartedActivityForResult();
        // Fails the test if the item started a different action or a different request code.
        assertEquals(action, sent.intent.getAction());
        assertEquals(requestCode, sent.requestCode);
        return sent;
    }

    private static byte[] jpeg(int color) throws Exception {
        // An 8×8 RGB image with only the top-left pixel set to the colour, encoded as JPEG by
        // ImageIO; the tests tell pictures apart only by these bytes, and each call encodes
        // afresh.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static byte[] download(String url) throws Exception {
        // Reads the whole body with plain java.net; try-with-resources closes the stream even if
        // reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void settingsNicknameReachesTheMineTab() throws Exception {
        View mine = mineTab();
        // Logs in from the tab's own login screen so the tab holds the user, then opens settings
        // from the same row.
        logIn((LoginActivity) launch(tap(mine, R.id.userLayout)), "13800000002");
        MineUserSettingActivity set = launch(tap(mine, R.id.userLayout));
        set.findViewById(R.id.nameLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = (EditText) dialog.findViewById(R.id.inputEdit);
        TextView sure = (TextView) dialog.findViewById(R.id.positiveButton);
        // Input made only of spaces leaves confirm unclickable, while a real name enables it.
        edit.setText("  ");
        assertFalse(sure.isClickable());
        edit.setText("小美");
        assertTrue(sure.isClickable());
        sure.performClick();
        idleUntil("修改成功", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the server accepts, the dialog closes and the new name reaches the settings screen,
        // the stored user and the tab's texts.
        assertFalse(dialog.isShowing());
        assertEquals("小美", ((TextView) set.findViewById(R.id.nameTxt)).getText().toString());
        assertEquals("小美", app().getUserPojo().getRealName());
        assertTrue(texts(mine).contains("小美"));
        // 昵称没变：确定不可点
        set.findViewById(R.id.nameLayout).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.inputEdit)).setText("小美");
        // The second tap opens a new dialog, so this checks the comparison with the saved name,
        // not the state of the earlier dialog.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).isClickable());
    }

    @Test
    public void settingsLogoutClearsTheUserClosesEveryScreenAndOpensLogin() throws Exception {
        View mine = mineTab();
        logIn((LoginActivity) launch(tap(mine, R.id.userLayout)), "13800000001");
        // Logging in with this account registers the id with the push client both as alias and as
        // user account.
        assertTrue(MiPushClient.getAllAlias(app()).contains("10001"));
        assertTrue(MiPushClient.getAllUserAccount(app()).contains("10001"));
        MineUserSettingActivity set = launch(tap(mine, R.id.userLayout));
        set.findViewById(R.id.changeBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("您确认退出登录？"));
        // Logout asks for confirmation first; only the positive button clears the session.
        confirm.findViewById(R.id.positiveButton).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Both the tab's activity and settings finish while login starts.
        assertTrue(front.get().isFinishing() && set.isFinishing());
        assertEquals("", app().getToken());
        assertEquals("", app().getExpectedDateOfBirth());
        assertNull(app().getReportPojo());
        // The id is removed both as alias and as user account.
        assertFalse(MiPushClient.getAllAlias(app()).contains("10001"));
        assertFalse(MiPushClient.getAllUserAccount(app()).contains("10001"));
    }

    @Test
    public void feedbackCountsSubmitsAndRefusesEmpty() throws Exception {
        logIn("13800000002");
        MineFeedBackActivity feedback = launch(new Intent(app(), MineFeedBackActivity.class));
        feedback.findViewById(R.id.rightTxtLayout).performClick();
        // Submitting empty feedback shows a dialog, not a toast.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入反馈内容"));
        ((EditText) feedback.findViewById(R.id.questionEdit)).setText("希望多些食谱");
        // The counter shows what remains of the limit: 希望多些食谱 is 6 characters and 1018 remain, so
        // the limit is 1024.
        assertEquals("剩余还可输入1018个字符", ((TextView) feedback.findViewById(R.id.maxtextsize)).getText().toString());
        feedback.findViewById(R.id.rightTxtLayout).performClick();
        // Sending goes to the server and the screen finishes after success, so the test waits on
        // isFinishing before reading the toast.
        idleUntil("the feedback sent", feedback::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUsDownloadsTheNewerStoredVersionAndAsksToInstall() throws Exception {
        MineAboutUsActivity about = launch(new Intent(app(), MineAboutUsActivity.class));
        assertEquals("当前版本：1.0.0", ((TextView) about.findViewById(R.id.versionTxt)).getText().toString());
        // With no newer version stored, the page shows only the current version and hides the
        // last-version row.
        assertEquals(View.GONE, about.findViewById(R.id.lastVersionLayout).getVisibility());

        VersionPojo latest = new VersionPojo();
        latest.setVersionAlias("1.0.1");
        latest.setUpdateLog("修复已知问题");
        latest.setUpdateUrl(server.baseUrl() + "files/youai.apk");
        // Stores a newer version that points at an apk the test server hosts; the page is launched
        // again so it reads the stored version.
        app().setLastVersionPojo(latest);
        about = launch(new Intent(app(), MineAboutUsActivity.class));
        assertEquals("最新版本：1.0.1", ((TextView) about.findViewById(R.id.lastVersionTxt)).getText().toString());
        about.findViewById(R.id.lastVersionLayout).performClick();
        Dialog newVersion = ShadowDialog.getLatestDialog();
        assertTrue(texts(newVersion.getWindow().getDecorView()).containsAll(Arrays.asList("1.0.1", "修复已知问题", "立即更新")));
        newVersion.findViewById(R.id.positiveButton).performClick();
        // Confirming starts the download under a progress dialog and then starts an install
        // Intent.
        Dialog progress = ShadowDialog.getLatestDialog();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file the install Intent points at must equal the server's apk byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/data/youai.apk").toPath()),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        // Progress ends at 100 and the dialog is dismissed once the download is done.
        assertEquals(100, ((NumberProgressBar) progress.findViewById(R.id.numberbar1)).getProgress());
        assertFalse(progress.isShowing());
    }

    private View tabDot() {
        // Needs front to have been set by mineTab; the cast fails if the tag is not a View.
        return (View) front.get().findViewById(android.R.id.tabhost).getTag();// FrontActivity 把“我的”红点放在 tag
    }
}
