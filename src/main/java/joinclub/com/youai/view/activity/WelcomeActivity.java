/*
 * Start screen that asks WelcomePresenter to check local cached data as soon as its layout is set.
 * It then moves to the home screen or the login screen when the presenter asks for it. When the
 * presenter reports a new version, it shows an update dialog. That dialog's button starts the
 * update and its back key quits the app. It also creates a download progress dialog and returns it
 * for the presenter to use.
 */
package joinclub.com.youai.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import java.util.Map;

import joinclub.com.youai.R;
import joinclub.com.youai.base.BaseActivity;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.presenter.WelcomePresenter;
import joinclub.com.youai.utils.AppUtils;
import joinclub.com.youai.utils.DialogUtils;
import joinclub.com.youai.utils.ToastUtils;
import joinclub.com.youai.view.infc.IWelcomeView;
import joinclub.com.youai.widget.NewVersionDialog;

public class WelcomeActivity extends BaseActivity implements IWelcomeView, View.OnClickListener {
    private final String TAG = getClass().getSimpleName();

    private Context context;
    private WelcomePresenter welcomePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        welcomePresenter = new WelcomePresenter(this);
        setContentView(R.layout.activity_welcome);
        initView();
    }

    private void initView() {
        // No views are bound on this screen; the only startup work is the presenter's cache check.
        welcomePresenter.checkLocalCache();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    @Override
    public void initViewData() {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void goToOtherPage(PageEnum page, Map<String, Object> extras) {
        // Each route starts the next screen and then finishes this one, so Back does not return to
        // the welcome screen. Other page values are ignored.
        switch (page) {
            case HOME:
                startActivity(new Intent(context, FrontActivity.class));
                finish();
                break;
            case LOGIN:
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void showToast(String toastStr) {
        ToastUtils.showShort(this, toastStr);
    }

    @Override
    public void showNormalOrException(NetDataEnum exception) {
    }

    @Override
    public void showNewVersion(String version, String updateContent) {
        // The dialog is dismissed before the presenter starts the update.
        NewVersionDialog dialog = DialogUtils.INSTANCE.showNewVersionDialog(this, version, updateContent, "立即更新", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        welcomePresenter.updateVersion();
                    }
                }
        );

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        boolean result = false;
                        // Any Back key event, press or release, dismisses the dialog and exits the
                        // app. Returning true consumes it, while other keys return false and are
                        // handled as usual.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回键，即退出
                            dialog.dismiss();
                            AppUtils.exitApp();
                            result = true;
                        }
                        return result;
                    }
                }

        );
    }

    @Override
    public Object[] showDownLoadDialog() {
        // The array from DialogUtils is returned unchanged for the presenter to use.
        return DialogUtils.INSTANCE.showProgressViewDialog(this, false);
    }

    @Override
    protected void onDestroy() {
        welcomePresenter.onDestroy();
        super.onDestroy();
    }

}
