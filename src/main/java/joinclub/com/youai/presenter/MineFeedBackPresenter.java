/*
 * Validates and submits the feedback text typed into the feedback screen, acting as the presenter
 * between an IFeedBackView and an IFeedBackModel. The view given to the constructor also serves as
 * the Context. It must therefore be a Context, and because a successful submit finishes it, an
 * Activity. submit checks the text locally and then hands it to the model, whose callbacks report
 * back through the view. onDestroy clears the view reference, so callbacks that arrive later do
 * nothing.
 */
package joinclub.com.youai.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import joinclub.com.youai.base.BasePresenter;
import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.model.impl.FeedBackModelImpl;
import joinclub.com.youai.model.infc.IFeedBackModel;
import joinclub.com.youai.model.infc.IFeedBackModelSubmitListener;
import joinclub.com.youai.utils.BusinessUtils;
import joinclub.com.youai.utils.KeyBoardUtils;
import joinclub.com.youai.utils.StringUtils;
import joinclub.com.youai.view.infc.IFeedBackView;

public class MineFeedBackPresenter extends BasePresenter {
    private final String TAG = getClass().getSimpleName();
    private Context context;
    private IFeedBackView iFeedBackView;
    private IFeedBackModel iFeedBackModel;

    public MineFeedBackPresenter(IFeedBackView iFeedBackView) {
        // The view is cast to Context here, so a view that is not a Context fails with
        // ClassCastException at construction.
        this.context = (Context) iFeedBackView;
        this.iFeedBackView = iFeedBackView;
        this.iFeedBackModel = new FeedBackModelImpl();
    }

    public void onCreate() {
        iFeedBackView.initViewData();
    }

    /**
     * number is the maximum allowed character count, and the first check that matches wins. For
     * example, with number 200 a 201-character text shows the LIMIT dialog without touching the
     * network, while a 200-character text goes on to the connectivity check.
     */
    public void submit(final int number) {
        final String content = iFeedBackView.getQuestionEdit().getText().toString();
        if (TextUtils.isEmpty(content)) {
            iFeedBackView.showFeedBackDialog(IFeedBackView.DialogType.NULL);
        } else if (TextUtils.isEmpty(StringUtils.removeBlank(content))) {
            iFeedBackView.showFeedBackDialog(IFeedBackView.DialogType.NULL);
        } else if (content.length() > number) {
            iFeedBackView.showFeedBackDialog(IFeedBackView.DialogType.LIMIT);
        } else if (BusinessUtils.INSTANCE.isConnectNet(context, iFeedBackView)) {
            iFeedBackView.showLoading();
            iFeedBackModel.submit(content, new IFeedBackModelSubmitListener() {
                @Override
                public void submitSuccess(JSONObject jsonObject) {
                    if (iFeedBackView != null) {
                        iFeedBackView.hideLoading();
                        iFeedBackView.showToast("提交成功！");
                        // Closes the keyboard attached to the question field and then ends the
                        // screen, which requires the Context to be an Activity.
                        KeyBoardUtils.closeKeybord(iFeedBackView.getQuestionEdit(),context);
                        ((Activity) context).finish();
                    }
                }

                @Override
                public void submitFailed(JSONObject jsonObject) {
                    if (iFeedBackView != null) {
                        iFeedBackView.hideLoading();
                        String msg = jsonObject.getString("msg");
                        // With AppConfig.isShowToast on, a diagnostic toast with the class name,
                        // code and message comes first. The server's msg is shown either way.
                        if (AppConfig.isShowToast) {
                            String code = jsonObject.getString("code");
                            iFeedBackView.showToast(TAG + ":submit()failed,code:" + code + ";msg:" + msg);
                        }
                        iFeedBackView.showToast(msg);
                    }
                }

                @Override
                public void getResponseException(Exception exp) {
                    if (iFeedBackView != null) {
                        iFeedBackView.hideLoading();
                        if (AppConfig.isShowToast) {
                            iFeedBackView.showToast(TAG + ":submit()have Exception:" + exp);
                        }
                        iFeedBackView.showToast("提交失败！");
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        iFeedBackView = null;
    }

}
