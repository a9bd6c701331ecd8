package joinclub.com.youai;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import joinclub.com.youai.utils.TimeAndDateUtils;

/**
 * The start (README): the backend stand-in, then the app as Android creates it — the Application from the
 * manifest, then its launcher — run until it routes. Prints the screen reached and its texts.
 * -Dyouai.expected=yyyy-MM-dd stores a due date first, as an earlier run would have.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        // Without the property no due date is stored, and the app starts as on a first run.
        String expected = System.getProperty("youai.expected");
        if (expected != null) {
            app().setExpectedDateOfBirth(expected);
            // Stores a last period 280 days before the due date, the same spacing as home()
            // (2027-05-01 and 2026-07-25).
            app().setLastMenstrualPeriod(TimeAndDateUtils.addOrReduceDate(expected, 0, 0, -280));
        }
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("joinclub.com.youai");
        System.out.println("server: " + server.baseUrl());
        System.out.println("launcher: " + launch(launcher).getClass().getSimpleName());
        // The launcher only routes: the screen reached is the next one it starts, waited for up to
        // 10 s.
        Activity screen = launch(nextStarted());
        System.out.println("screen reached: " + screen.getClass().getSimpleName());
        System.out.println("texts: " + texts(screen.getWindow().getDecorView()));
    }
}
