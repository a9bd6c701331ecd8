/*
 * Profile settings screen where the user changes the avatar or nickname or logs out, run together
 * with MineSettingPresenter. The activity binds the views and forwards taps to the presenter. The
 * presenter calls back into the ISettingView methods here to open dialogs, show toasts, or read
 * the avatar, name and account views. Avatar changes rely on BasePhotoCropActivity. The camera and
 * gallery intents both use the uri held in the presenter's crop parameters. onPhotoCropped passes
 * a cropped image uri to the presenter to be saved.
 */
package joinclub.com.youai.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import joinclub.com.youai.R;
import joinclub.com.youai.base.MyActivityManager;
import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.model.impl.OtherModelImpl;
import joinclub.com.youai.model.impl.UserModelImpl;
import joinclub.com.youai.model.infc.IOtherModel;
import joinclub.com.youai.model.infc.IUserModel;
import joinclub.com.youai.presenter.MineSettingPresenter;
import joinclub.com.youai.utils.BusinessUtils;
import joinclub.com.youai.utils.DialogUtils;
import joinclub.com.youai.utils.KeyBoardUtils;
import joinclub.com.youai.utils.PermissionUtil;
import joinclub.com.youai.utils.ToastUtils;
import joinclub.com.youai.utils.crop.BasePhotoCropActivity;
import joinclub.com.youai.utils.crop.CropHelper;
import joinclub.com.youai.utils.crop.CropParamsBean;
import joinclub.com.youai.view.infc.ISettingView;
import joinclub.com.youai.widget.CircleImageView;
import joinclub.com.youai.widget.YouaiNameInputDialog2;

//个人设置
public class MineUserSettingActivity extends BasePhotoCropActivity implements ISettingView, View.OnClickListener {
    private final String TAG = getClass().getSimpleName();

    /**
     * Holds this activity so the anonymous dialog listeners below can pass it wherever a Context
     * is needed.
     */
    private Context context;
    private LinearLayout leftImgLayout;
    private MineSettingPresenter mineSettingPresenter;
    private CircleImageView headImg;
    private TextView nameTxt, accountTxt;
    private TextView leftTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initView, so any listener created from then on sees a non-null context.
        context = this;
        setContentView(R.layout.activity_mine_user_setting);
        // Created before initView because initView ends by calling the presenter's onCreate.
        mineSettingPresenter = new MineSettingPresenter(this);
        initView();
    }

    private void initView() {
        leftTxt = (TextView) findViewById(R.id.leftTxt);

        findViewById(R.id.changeBtn).setOnClickListener(this);
        findViewById(R.id.headSelectLayout).setOnClickListener(this);
        findViewById(R.id.nameLayout).setOnClickListener(this);

        leftImgLayout = (LinearLayout) findViewById(R.id.leftImgLayout);
        leftImgLayout.setOnClickListener(this);

        headImg = (CircleImageView) findViewById(R.id.headImg);
        nameTxt = (TextView) findViewById(R.id.nameTxt);
        accountTxt = (TextView) findViewById(R.id.accountTxt);

        // Runs last, after every view field is assigned. Any callback it triggers, such as
        // initViewData, getHeadImg or getNameTxt, therefore finds the views already bound.
        mineSettingPresenter.onCreate();
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        if (AppConfig.isShowLog) {
            // The uri path is only read and logged when the AppConfig log flag is on. The save
            // request below happens either way.
            Log.d(TAG, "Crop Uri in path: " + uri.getPath());
        }
        mineSettingPresenter.saveNewHeadImg(uri);
    }

    @Override
    public void onCropCancel() {
        // Cancel and failure feedback appears only when the AppConfig toast flag is on; otherwise
        // these outcomes are silent.
        if (AppConfig.isShowToast) {
            ToastUtils.showShort(this, "Crop canceled!");
        }
    }

    @Override
    public void onCropFailed(String message) {
        if (AppConfig.isShowToast) {
            ToastUtils.showShort(this, "Crop failed:" + message);
        }
    }

    @Override
    public CropParamsBean getCropParams() {
        // Hands the base class the presenter's crop parameters. The uri in this same object is the
        // capture target and is also cleared before a gallery pick, so both avatar paths share one
        // file location.
        return mineSettingPresenter.getCropParams();
    }

    @Override
    public void onClick(View v) {
        // The avatar, nickname and logout rows are forwarded to the presenter instead of being
        // handled here. The back area just finishes this activity.
        switch (v.getId()) {
            case R.id.headSelectLayout:
                mineSettingPresenter.showSelectHeadPictureDialog();
                break;
            case R.id.nameLayout:
                mineSettingPresenter.showUpdateNameDialog();
                break;
            case R.id.changeBtn://退出
                mineSettingPresenter.changeAccount();
                break;
            case R.id.leftImgLayout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void changeAccount() {
        // Logout confirmation dialog. Cancel only dismisses it, and confirm runs the sequence
        // below.
        DialogUtils.INSTANCE.showConfirmDialog2(this, "您确认退出登录？", getString(R.string.sure), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logout goes ahead only when BusinessUtils reports a network connection.
                        // Otherwise no user data is cleared and no navigation happens.
                        if (BusinessUtils.INSTANCE.isConnectNet(context, null)) {
                            IUserModel iUserModel = new UserModelImpl();
                            // The stored user info and the push registration are removed before
                            // any activity is finished.
                            iUserModel.clearUserInfo();
                            IOtherModel iOtherModel = new OtherModelImpl();
                            iOtherModel.unsetMiPush(context);

                            // Every activity tracked by MyActivityManager, including this one, is
                            // asked to finish. The login screen is then started by explicit
                            // package and class name. FLAG_ACTIVITY_NEW_TASK lets it open in a
                            // task of its own while the old stack is being torn down.
                            MyActivityManager.getMyActivityManager().finishAllActivity();
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClassName("joinclub.com.youai", "joinclub.com.youai.view.activity.LoginActivity");
                            context.startActivity(intent);
                        }
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void showSelectHeadDialog() {
        // Two-option dialog: the first option takes a photo and the second picks from the album.
        // Both need the storage permission; without it they only show a toast asking the user to
        // enable it.
        DialogUtils.INSTANCE.showItemSelectDialog(this, "拍照", "从相册中选取",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!PermissionUtil.isPermissions(MineUserSettingActivity.this, Build.VERSION_CODES.M
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Toast.makeText(context, "请开启照片存储的权限", Toast.LENGTH_SHORT).show();

                        } else {
                            // The capture intent targets the crop-params uri. REQUEST_CAMERA is
                            // inherited from BasePhotoCropActivity.
                            Intent intent = CropHelper.buildCaptureIntent(mineSettingPresenter.getCropParams().uri);
                            startActivityForResult(intent, REQUEST_CAMERA);
                        }

                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!PermissionUtil.isPermissions(MineUserSettingActivity.this, Build.VERSION_CODES.M
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            Toast.makeText(context, "请开启照片存储的权限", Toast.LENGTH_SHORT).show();

                        } else {
                            // The cached crop file at the shared uri is cleared before the gallery
                            // crop starts. REQUEST_CROP is inherited from BasePhotoCropActivity.
                            CropHelper.clearCachedCropFile(mineSettingPresenter.getCropParams().uri);
                            startActivityForResult(CropHelper.buildCropFromGalleryIntent(mineSettingPresenter.getCropParams()), REQUEST_CROP);
                        }

                    }
                });
    }

    @Override
    public void showChangeNameDialog() {
        // Nickname dialog, prefilled with the name currently shown. The confirm button is enabled
        // or disabled only by the text watcher callbacks below.
        DialogUtils.INSTANCE.showYouaiNameInputDialog2(this, "修改昵称", nameTxt.getText().toString(),
                getString(R.string.sure), getString(R.string.cancel),
                // 确认
                new YouaiNameInputDialog2.YouaiNameInputDialog2TextChangedListener() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after, TextView positiveButton, final EditText editText, DialogInterface dialog) {
                        // The button is disabled on every edit; afterTextChanged then decides
                        // whether to enable it again.
                        positiveButton.setClickable(false);
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count, TextView positiveButton, final EditText editText, DialogInterface dialog) {
                        positiveButton.setClickable(false);
                    }

                    @Override
                    public void afterTextChanged(Editable s, TextView positiveButton, final EditText editText, final DialogInterface dialog) {
                        // Enables confirm only for non-blank input that differs from the current
                        // name. For example, with the current name "Amy": "   " trims to length 0
                        // and stays disabled, and "Amy" is equal and stays disabled. "Amy2" is
                        // enabled, and so is "Amy " because only the emptiness test is trimmed.
                        if (s.toString().trim().length() > 0 && !s.toString().equals(nameTxt.getText().toString())) {
                            positiveButton.setTextColor(Color.parseColor("#ffa8d1"));
                            // A new listener is set on each qualifying edit and replaces the
                            // previous one. It reads the edit text at click time, not the value s
                            // held here.
                            positiveButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String inputStr = editText.getText().toString();
                                    // The dialog closes only when the presenter's updateName
                                    // returns true. On false the dialog stays open with the input
                                    // kept.
                                    if (mineSettingPresenter.updateName(inputStr)) {
                                        KeyBoardUtils.closeKeybord(editText, context);
                                        dialog.dismiss();
                                    }
                                }
                            });
                            positiveButton.setClickable(true);
                        } else {
                            // Blank or unchanged input switches the button to the inactive colour
                            // and disables it.
                            positiveButton.setTextColor(Color.parseColor("#868686"));
                            positiveButton.setClickable(false);
                        }
                    }
                },
                // 取消
                new YouaiNameInputDialog2.InputNegativeClick() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, final EditText editText) {
                        // The keyboard is closed on cancel as well as on a successful confirm,
                        // before the dialog is dismissed.
                        KeyBoardUtils.closeKeybord(editText, context);
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void showNetWorkErrorDialog() {
        DialogUtils.INSTANCE.showConfirmDialog(this, "网络异常，请检测设置"
                , getString(R.string.sure)
                , false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public CircleImageView getHeadImg() {
        // These getters expose the bound views so the presenter can write to them. They return
        // null until initView has run.
        return headImg;
    }

    @Override
    public TextView getNameTxt() {
        return nameTxt;
    }

    @Override
    public TextView getAccountTxt() {
        return accountTxt;
    }

    @Override
    public void initViewData() {
        //初始显示
        leftImgLayout.setVisibility(View.VISIBLE);
        leftTxt.setText("个人设置");
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void goToOtherPage(PageEnum page, Map<String, Object> extras) {

    }

    @Override
    public void showToast(String toastStr) {
        ToastUtils.showShort(this, toastStr);
    }

    @Override
    public void showNormalOrException(NetDataEnum exception) {

    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the activity's own destruction.
        mineSettingPresenter.onDestroy();
        super.onDestroy();
    }
}
