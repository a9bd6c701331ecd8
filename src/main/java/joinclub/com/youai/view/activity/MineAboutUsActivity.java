/*
 * About-us screen: shows the app version and a latest-version row, and offers an update dialog.
 * The activity acts as the view for MineAboutUsPresenter. initView binds the widgets, then calls
 * the presenter's onCreate and saveVersion2. The presenter fills the version text views through
 * the getters. Tapping the latest-version row asks the presenter to show the new-version dialog,
 * and confirming that dialog starts updateVersion.
 */
package joinclub.com.youai.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import joinclub.com.youai.R;
import joinclub.com.youai.base.BaseActivity;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.presenter.MineAboutUsPresenter;
import joinclub.com.youai.utils.DialogUtils;
import joinclub.com.youai.utils.ToastUtils;
import joinclub.com.youai.view.infc.IAboutUsView;

//关于我们
public class MineAboutUsActivity extends BaseActivity implements IAboutUsView,View.OnClickListener{

    private MineAboutUsPresenter mineAboutUsPresenter;

    private LinearLayout leftImgLayout;
    private TextView leftTxt;
    private TextView versionTxt;
    private LinearLayout lastVersionLayout;
    private TextView lastVersionTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mineAboutUsPresenter=new MineAboutUsPresenter(this);
        setContentView(R.layout.activity_mine_about_us);
        initView();
    }

    private void initView(){
        leftTxt=(TextView)findViewById(R.id.leftTxt);
        leftImgLayout=(LinearLayout)findViewById(R.id.leftImgLayout);
        leftImgLayout.setOnClickListener(this);

        versionTxt=(TextView)findViewById(R.id.versionTxt);

        lastVersionLayout=(LinearLayout)findViewById(R.id.lastVersionLayout);
        lastVersionLayout.setOnClickListener(this);
        lastVersionTxt=(TextView)findViewById(R.id.lastVersionTxt);

        mineAboutUsPresenter.onCreate();
        // Runs after onCreate and after the widget lookups, so the getters return bound views.
        mineAboutUsPresenter.saveVersion2();
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.lastVersionLayout:{
                // The presenter decides whether a dialog appears, and calls showNewVersion when it
                // does.
                mineAboutUsPresenter.showNewVersionDialog();
                break;
            }
            case R.id.leftImgLayout:{
                finish();
                break;
            }
            default:{
                break;
            }
        }
    }

    @Override
    public TextView getVersionTxt() {
        return versionTxt;
    }

    @Override
    public TextView getLastVersionTxt() {
        return lastVersionTxt;
    }

    @Override
    public LinearLayout getLastVersionLayout() {
        return lastVersionLayout;
    }

    @Override
    public void showNewVersion(String newVersion, String updateContent) {
        // The buttons read "update now" and "cancel". Each button closes the dialog first, and
        // only the confirm button goes on to updateVersion.
        DialogUtils.INSTANCE.showNewVersionDialog2(this, newVersion, updateContent, "立即更新", "取消", false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mineAboutUsPresenter.updateVersion();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public Object[] showDownLoadDialog() {
        // Returns to the presenter, unchanged, whatever showProgressViewDialog yields, so the
        // presenter can drive the download progress dialog.
        return DialogUtils.INSTANCE.showProgressViewDialog(this,false);
    }

    @Override
    public void initViewData() {
        leftImgLayout.setVisibility(View.VISIBLE);
        leftTxt.setText("关于我们");
    }

    /**
     * The loading callbacks, navigation and exception display do nothing on this screen.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void goToOtherPage(PageEnum pageEnum, Map<String, Object> parameters) {

    }

    @Override
    public void showToast(String str) {
        ToastUtils.showShort(this, str);
    }

    @Override
    public void showNormalOrException(NetDataEnum netDataEnum) {

    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        mineAboutUsPresenter.onDestroy();
        super.onDestroy();
    }
}
