package joinclub.com.youai;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import joinclub.com.youai.view.activity.FrontActivity;
import joinclub.com.youai.view.fragment.MainFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void launcherWithAStoredDueDateReachesTheHomeTab() throws Exception {
        app().setExpectedDateOfBirth("2027-05-01");
        app().setLastMenstrualPeriod("2026-07-25");
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("joinclub.com.youai");
        launch(launcher);

        Activity screen = launch(nextStarted());
        assertTrue(screen instanceof FrontActivity);
        FragmentTabHost tabs = (FragmentTabHost) screen.findViewById(android.R.id.tabhost);
        assertEquals(0, tabs.getCurrentTab());
        assertTrue(((FrontActivity) screen).getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()) instanceof MainFragment);
        assertTrue(texts(screen.getWindow().getDecorView()).contains("2027-05-01"));
    }
}
