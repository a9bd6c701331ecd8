package joinclub.com.youai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.YouaiServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import joinclub.com.youai.base.BaseApplication;
import joinclub.com.youai.base.MyActivityManager;
import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.sqlite.MyOperator;
import joinclub.com.youai.sqlite.SQLiteHelper;
import joinclub.com.youai.utils.network.OkHttpUtils;
import joinclub.com.youai.view.activity.FrontActivity;
import joinclub.com.youai.view.activity.LoginActivity;
import joinclub.com.youai.view.activity.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests and the start: the backend stand-in on 127.0.0.1 and the app's global state. */
public abstract class AppTestBase {
    /**
     * Static, so the previous test's server is still reachable in freshApp and is stopped there.
     */
    protected static YouaiServer server;
    protected static File dataDir;

    /** Each test is a fresh install against a fresh server: singletons from the last test are dropped. */
    @Before
    public void freshApp() throws Exception {
        if (server != null) {
            server.stop();
        }
        // A fresh temp copy per test, so writeData never touches the files under stubs.
        dataDir = Files.createTempDirectory("youai-data").toFile();
        // The relative path needs the working directory to hold stubs/backend/data. Otherwise
        // listFiles returns null and this loop throws.
        for (File f : new File("stubs/backend/data").listFiles()) {
            Files.copy(f.toPath(), new File(dataDir, f.getName()).toPath());
        }
        // Port 0 takes any free port; baseUrl reports the one chosen.
        server = YouaiServer.start(0, dataDir);
        System.setProperty("youai.api", server.baseUrl());
        // Field names must match the classes exactly, or getDeclaredField throws
        // NoSuchFieldException.
        reset(SQLiteHelper.class, "instance", null);
        reset(MyOperator.class, "instance", null);
        reset(EventBus.class, "defaultInstance", null);
        // Replaced rather than nulled. Class.newInstance needs an accessible no-argument
        // constructor.
        reset(MyActivityManager.class, "instance", MyActivityManager.class.newInstance());
        // Static flags are set back to the values every test starts from.
        AppConfig.isRunningForeground = false;
        AppConfig.isNeedReLogin = false;
        AppConfig.isSaveCacheTimeForElementSuggestion = false;
        AppConfig.isBackKeyCanUseForDialog = true;
    }

    private static void reset(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        // Passing null as the target means only static fields can be reset this way.
        f.set(null, value);
    }

    /** Replaces one of the server's data files (it reads them on each request). */
    protected static void writeData(String name, String content) throws Exception {
        File f = new File(dataDir, name);
        Files.write(f.toPath(), content.getBytes("UTF-8"));
        f.setLastModified(System.currentTimeMillis());
    }

    protected static void restoreData(String name) throws Exception {
        // REPLACE_EXISTING is needed because freshApp already put a copy there.
        Files.copy(new File("stubs/backend/data", name).toPath(), new File(dataDir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    protected static BaseApplication app() {
        return BaseApplication.getApplication();
    }

    /** Runs the main looper (OkHttp answers on its own thread, then posts) until the condition holds. */
    protected static void idleUntil(String what, Callable<Boolean> done) throws Exception {
        // The deadline is 10 s. Each round runs the main looper, checks, then sleeps 10 ms so
        // background threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    /** Runs until every call the app made has its answer, and the answers have run. */
    protected static void idleUntilAnswered() throws Exception {
        Field f = OkHttpUtils.class.getDeclaredField("client");
        f.setAccessible(true);
        // Only calls made through OkHttpUtils' own client are counted.
        Dispatcher calls = ((OkHttpClient) f.get(null)).dispatcher();
        idleUntil("the answers", () -> calls.runningCallsCount() == 0);
        // One more idle runs whatever the last answer posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs until the app starts another screen, and returns its intent. */
    protected static Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call yields a different
        // start.
        idleUntil("a new screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Creates the screen an intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) throws Exception {
        // The intent must name a component; an implicit intent fails here.
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start and resume and makes the window visible.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The texts of every visible TextView on a screen. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, GONE and INVISIBLE alike.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // EditTexts are TextViews, so typed text is included. Empty texts are skipped, and order
        // is depth first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** On the login screen: types the phone, asks for the SMS code and waits until the app has the answer. */
    protected static void askCode(LoginActivity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.phoneEdit)).setText(phone);
        login.findViewById(R.id.codeBtn).performClick();
        // The code button's selected state is taken as the sign that the answer arrived.
        idleUntil("the SMS code", login.findViewById(R.id.codeBtn)::isSelected);
    }

    /** Logs in as a user does: the phone, the code the server sent, 登录. Returns the screen it opens. */
    protected static Intent logIn(LoginActivity login, String phone) throws Exception {
        askCode(login, phone);
        ((EditText) login.findViewById(R.id.codeEdit)).setText(server.lastCode(phone));
        login.findViewById(R.id.loginBtn).performClick();
        return nextStarted();
    }

    protected static Intent logIn(String phone) throws Exception {
        // Each call opens a new login screen.
        return logIn((LoginActivity) launch(new Intent(app(), LoginActivity.class)), phone);
    }

    /** The home screen, with a due date stored. */
    protected static ActivityController<FrontActivity> home() {
        // The due date and last period are 280 days apart.
        app().setExpectedDateOfBirth("2027-05-01");
        app().setLastMenstrualPeriod("2026-07-25");
        return Robolectric.buildActivity(FrontActivity.class).setup();
    }

    /** Waits for a picture (Picasso's, not the default head picture); the clock moves for Picasso's batching. */
    protected static void idleUntilLoaded(View image) throws Exception {
        idleUntil("a picture", () -> {
            // Each round moves the clock 100 ms so Picasso's batched delivery comes due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Drawable d = ((ImageView) image).getDrawable();
            return d != null && shadowOf(d).getCreatedFromResId() != R.mipmap.icon_morentouxiang;
        });
    }

    /**
     * The intent must target WebViewActivity with the given link_url and title extras.
     */
    protected static void assertWeb(Intent web, String link, String title) {
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("link_url"));
        assertEquals(title, web.getStringExtra("title"));
    }
}
