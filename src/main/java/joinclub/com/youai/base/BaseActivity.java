/*
 * Base activity that registers each subclass instance with the shared MyActivityManager for its
 * lifetime and tracks whether the app is in the foreground. onCreate prepares an inflater and a
 * loading dialog fragment for subclasses. onResume and onPause switch the global
 * AppConfig.isRunningForeground flag. onDestroy unregisters the activity, so the manager's list
 * holds only screens that have not yet been destroyed.
 */
package joinclub.com.youai.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import joinclub.com.youai.R;
import joinclub.com.youai.constant.AppConfig;

/**
 * activity基类
 */
public class BaseActivity extends FragmentActivity {
    protected LayoutInflater mInflater;
    /**
     * Built in onCreate, so it is null until super.onCreate has run in a subclass.
     */
    protected BabyLoadingView mBabyLoadingView;//加载中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);
        mBabyLoadingView = new BabyLoadingView();
        // Registering here, paired with the removal in onDestroy, lets
        // MyActivityManager.finishAllActivity reach this screen.
        MyActivityManager.getMyActivityManager().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is one static value shared by all screens. Moving between two activities sets
        // it false in the outgoing onPause and true again in the incoming onResume.
        AppConfig.isRunningForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppConfig.isRunningForeground = false;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the superclass teardown means the manager no longer holds or
        // finishes a destroyed activity.
        MyActivityManager.getMyActivityManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 加载中的对话框
     */
    public static class BabyLoadingView extends DialogFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The style has to be set in onCreate, before the dialog is built, for the no-title
            // style and theme to take effect.
            setStyle(STYLE_NO_TITLE, R.style.my_Dialog);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The dialog's whole content is a ProgressBar, with no message text.
            return new ProgressBar(getActivity());
        }
    }
}
