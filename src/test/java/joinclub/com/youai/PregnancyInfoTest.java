/*
 * Checks the pregnancy-info screen. Picking either the due date or the last menstrual period in a
 * date-picker dialog moves the other by 280 days; committing stores both and opens the home
 * screen. Dates are built as local-midnight offsets from today, so the expected strings and second
 * timestamps are computed the same way the assertions compare them. The test registers itself on
 * the default EventBus to count ExpectedDateOfBirthEvent posts. The logged-in case also covers
 * refusing a past date and reading the due date back from the server on a later login.
 */
package joinclub.com.youai;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.DatePicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import joinclub.com.youai.event.ExpectedDateOfBirthEvent;
import joinclub.com.youai.view.activity.ExpectedDateOfBirthActivity;
import joinclub.com.youai.view.activity.FrontActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pregnancy info (ExpectedDateOfBirthActivity → ExpectedDateOfBirthPresenter): pick, commit. */
@RunWith(RobolectricTestRunner.class)
public class PregnancyInfoTest extends AppTestBase {
    /**
     * Incremented by onExpected while the test is registered on the bus; the commit must post
     * exactly one event.
     */
    private int events;

    @Subscribe
    public void onExpected(ExpectedDateOfBirthEvent e) {
        events++;
    }

    /** Local midnight, today plus some days. */
    private static Calendar day(int days) {
        Calendar c = Calendar.getInstance();
        // Clearing hour, minute, second and millisecond makes day(n).getTimeInMillis()/1000 match
        // the seconds value the app stores for a picked date.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        // add rolls over months and years, so for example day(270) taken late in a year lands in
        // the next one.
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    private static String yMd(int days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(day(days).getTime());
    }

    /** Taps a date button and picks a day in the picker dialog it opens. */
    private static void pick(Activity info, int buttonId, int days) {
        info.findViewById(buttonId).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Calendar c = day(days);
        ((DatePicker) shadowOf(dialog).getView()).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without this idle the dialog's positive button would not yet have reached the screen.
        shadowOf(Looper.getMainLooper()).idle();                 // the dialog's button answers through a Handler
    }

    private static String text(Activity info, int id) {
        return ((Button) info.findViewById(id)).getText().toString();
    }

    @Test
    public void pickingOneDateSetsTheOtherAndCommitStoresThem() throws Exception {
        // The starting values are 280 days apart (200 and −80), so they agree before any pick is
        // made.
        app().setExpectedDateOfBirth(yMd(200));
        app().setLastMenstrualPeriod(yMd(-80));
        EventBus.getDefault().register(this);
        ExpectedDateOfBirthActivity info = launch(new Intent(app(), ExpectedDateOfBirthActivity.class));
        Button commit = (Button) info.findViewById(R.id.commitBtn);
        // Nothing has changed yet, so commit is disabled.
        assertFalse(commit.isClickable());

        pick(info, R.id.expectedDateBtn, 200);                      // the same day: nothing changed
        assertFalse(commit.isClickable());
        pick(info, R.id.expectedDateBtn, 100);
        // A due date at today+100 gives a last period at 100−280 = −180 days.
        assertEquals(yMd(-180), text(info, R.id.lastMenstrualPeriodBtn));
        assertTrue(commit.isClickable());
        pick(info, R.id.lastMenstrualPeriodBtn, -10);
        // A last period at today−10 gives a due date at −10+280 = 270 days.
        assertEquals(yMd(270), text(info, R.id.expectedDateBtn));

        commit.performClick();
        assertEquals(FrontActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(yMd(270), app().getExpectedDateOfBirth());
        assertEquals(yMd(-10), app().getLastMenstrualPeriod());
        // The user's expected value is the due date in whole seconds at local midnight, as a
        // string.
        assertEquals(String.valueOf(day(270).getTimeInMillis() / 1000), app().getUserPojo().getExpected());
        assertEquals(1, events);
        assertTrue(info.isFinishing());
    }

    @Test
    public void loggedInCommitSendsTheDueDateAndRefusesAPastOne() throws Exception {
        logIn("13900000000");
        ExpectedDateOfBirthActivity info = launch(new Intent(app(), ExpectedDateOfBirthActivity.class));

        // A due date of yesterday is refused with a toast, and no screen is started.
        pick(info, R.id.expectedDateBtn, -1);
        info.findViewById(R.id.commitBtn).performClick();
        assertEquals("您输入的预产期必须大于今天的日期", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());

        pick(info, R.id.expectedDateBtn, 100);
        info.findViewById(R.id.commitBtn).performClick();
        assertEquals(FrontActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(yMd(100), app().getExpectedDateOfBirth());
        // After the server accepts, the stored last period is again the due date minus 280 days.
        assertEquals(yMd(-180), app().getLastMenstrualPeriod());
        // logging in again with nothing stored brings the due date back from the server
        app().setUserPojo(null);
        app().setExpectedDateOfBirth("");
        logIn("13900000000");
        // This value comes from the server on the new login, in the same seconds form that the
        // commit sent.
        assertEquals(String.valueOf(day(100).getTimeInMillis() / 1000), app().getUserPojo().getExpected());
    }
}
