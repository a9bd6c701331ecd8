/*
 * Backs the settings screen where a logged-in user changes their avatar and nickname. The user
 * record is read from the IUserModel once, at construction, and kept in userPojo. Each successful
 * server update edits that same object, writes it back through saveUserInfo and posts a UserEvent
 * on the default EventBus. The crop parameters built at construction are handed out through
 * getCropParams and later decoded to show the uploaded image. onDestroy clears the view, and every
 * callback checks for that before touching it.
 */
package joinclub.com.youai.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;

import java.io.File;

import joinclub.com.youai.R;
import joinclub.com.youai.base.BasePresenter;
import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.event.UserEvent;
import joinclub.com.youai.model.impl.UserModelImpl;
import joinclub.com.youai.model.infc.IBaseGetListener;
import joinclub.com.youai.model.infc.IUserModel;
import joinclub.com.youai.pojo.UserPojo;
import joinclub.com.youai.utils.BusinessUtils;
import joinclub.com.youai.utils.crop.CropHelper;
import joinclub.com.youai.utils.crop.CropParamsBean;
import joinclub.com.youai.view.infc.ISettingView;
import joinclub.com.youai.widget.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class MineSettingPresenter extends BasePresenter {
    private final String TAG = getClass().getSimpleName();
    private Context context;
    private ISettingView iSettingView;
    private IUserModel iUserModel;
    private UserPojo userPojo;
    private CropParamsBean mCropParams;
    private String fileName;

    public MineSettingPresenter(ISettingView iSettingView) {
        this.context = (Context) iSettingView;
        this.iSettingView = iSettingView;
        iUserModel = new UserModelImpl();
        // Requires a stored logged-in user, because getUserId is called on the result immediately.
        // The crop parameters are keyed by that id as a string.
        userPojo = iUserModel.getLoginUserInfo();
        mCropParams = new CropParamsBean(String.valueOf(userPojo.getUserId()));
    }

    /**
     * Fills the avatar, nickname and account fields from the userPojo loaded in the constructor.
     * Each widget is skipped if the view returns null for it.
     */
    public void onCreate() {
        iSettingView.initViewData();
        // 显示头像
        String headImgUrl = userPojo.getHeadImg();

        CircleImageView civHeadImg = iSettingView.getHeadImg();
        if (civHeadImg != null) {
            if (TextUtils.isEmpty(headImgUrl)) {  // 默认头像
                civHeadImg.setImageResource(R.mipmap.icon_morentouxiang);
            } else {
                Picasso.with(context).load(headImgUrl).into(civHeadImg);
            }
        }
        //显示呢称
        String realName = userPojo.getRealName();

        TextView nameTxt = iSettingView.getNameTxt();
        if (nameTxt != null) {
            nameTxt.setText(realName);
        }
        //显示帐号
        String contanct = userPojo.getContact();
        TextView accountTxt = iSettingView.getAccountTxt();
        if (accountTxt != null) {
            accountTxt.setText(contanct);
        }
    }

    /**
     * 显示编辑头像对话框
     */
    public void showSelectHeadPictureDialog() {
        iSettingView.showSelectHeadDialog();
    }

    /**
     * 保存新头像图片
     */
    public void saveNewHeadImg(Uri uri) {
        // The picked image is uploaded from the file at the URI's path, and that path is kept in
        // fileName.
        fileName =uri.getPath();
        File file = new File(fileName);
        if (BusinessUtils.INSTANCE.isConnectNet(context, iSettingView)) {
            iUserModel.updateHeadPic(file, new IBaseGetListener() {
                @Override
                public void getSuccess(JSONObject jsonObject) {
                    if (iSettingView != null) {
                        String headImg = jsonObject.getString("headImg");
                        // The avatar shown comes from decoding mCropParams.uri, not from the
                        // server's URL or the uri argument.
                        iSettingView.getHeadImg().setImageBitmap(CropHelper.decodeUriAsBitmap(context, mCropParams.uri));
                        // The stored user is updated only when the response carries a non-empty
                        // headImg, but the refresh event and success toast follow in both cases.
                        if (!TextUtils.isEmpty(headImg)) {
                            userPojo.setHeadImg(headImg);
                            //并重新保存用户信息
                            iUserModel.saveUserInfo(userPojo);
                        }
                        postTorefresh();
                        iSettingView.showToast("修改成功！");
                    }
                }

                @Override
                public void getFailed(JSONObject jsonObject) {
                    if (iSettingView != null) {
                        iSettingView.hideLoading();
                        // With AppConfig.isShowToast on, a diagnostic toast with the class name,
                        // code and message precedes the server's own msg.
                        String msg = jsonObject.getString("msg");
                        if (AppConfig.isShowToast) {
                            String code = jsonObject.getString("code");
                            iSettingView.showToast(TAG + ":saveNewHeadImg()failed," + "code:" + code + ";msg:" + msg);
                        }
                        iSettingView.showToast(msg);
                    }
                }

                @Override
                public void getResponseException(Exception exp) {
                    if (iSettingView != null) {
                        if (AppConfig.isShowToast) {
                            iSettingView.showToast(TAG + ":saveNewHeadImg()have Exception:" + exp);
                        }
                        iSettingView.showToast("修改失败");
                    }
                }
            });
        }
    }

    /**
     * 显示修改昵称对话框
     */
    public void showUpdateNameDialog() {
        iSettingView.showChangeNameDialog();
    }

    /**
     * 保存新昵称
     */
    public boolean updateName(final String name) {
        // Returns true once the request has been handed to the model, not when it succeeds. It
        // returns false for every rejected input and for a missing connection. Checks run in
        // order: empty; longer than 11 characters (12 fails, 11 passes); identical to the
        // displayed name; then connectivity.
        boolean result = false;
        if (TextUtils.isEmpty(name)) {
            iSettingView.showToast("请输入昵称。");
        } else if (name.length() > 11) {
            iSettingView.showToast("昵称长度大于11个字符。");
        } else if (iSettingView.getNameTxt().getText().toString().equals(name)) {
            iSettingView.showToast("请修改昵称。");
        } else if (BusinessUtils.INSTANCE.isConnectNet(context, iSettingView)) {
            iUserModel.updateNickName(name, new IBaseGetListener() {
                @Override
                public void getSuccess(JSONObject jsonObject) {
                    if (iSettingView != null) {
                        // The local record and the label change only after the server accepts the
                        // name, so the saved user matches what is displayed.
                        userPojo.setRealName(name);
                        iSettingView.getNameTxt().setText(name);
                        iUserModel.saveUserInfo(userPojo);
                        iSettingView.showToast("修改成功");
                        postTorefresh();
                    }
                }

                @Override
                public void getFailed(JSONObject jsonObject) {
                    if (iSettingView != null) {
                        iSettingView.hideLoading();
                        String msg = jsonObject.getString("msg");
                        if (AppConfig.isShowToast) {
                            String code = jsonObject.getString("code");
                            iSettingView.showToast(TAG + ":updateName()failed," + "code:" + code + ";msg:" + msg);
                        }
                        iSettingView.showToast(msg);
                    }
                }

                @Override
                public void getResponseException(Exception exp) {
                    if (iSettingView != null) {
                        if (AppConfig.isShowToast) {
                            iSettingView.showToast(TAG + ":updateName()have Exception:" + exp);
                        }
                        iSettingView.showToast("修改失败");
                    }
                }
            });
            result = true;
        }
        return result;
    }

    /**
     * 更换帐号
     */
    public void changeAccount() {
        iSettingView.changeAccount();
    }

    /**
     * 获取头像裁剪参数
     */
    public CropParamsBean getCropParams() {
        // Returns the instance built in the constructor, so the crop flow and saveNewHeadImg share
        // one URI.
        return mCropParams;
    }

    /**
     * 通知刷新用户信息
     */
    private void postTorefresh() {
        // Posts a freshly created UserEvent with no fields set here.
        UserEvent userEvent=new UserEvent();
        EventBus.getDefault().post(userEvent);
    }

    @Override
    public void onDestroy() {
        iSettingView = null;
    }
}
