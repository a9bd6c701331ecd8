/*
 * Forwards lifecycle and tab calls straight to the front view. The view passed in must also be a
 * Context for the constructor's cast to succeed.
 */
package joinclub.com.youai.presenter;

import android.content.Context;

import joinclub.com.youai.base.BasePresenter;
import joinclub.com.youai.model.impl.UserModelImpl;
import joinclub.com.youai.model.infc.IUserModel;
import joinclub.com.youai.pojo.UserPojo;
import joinclub.com.youai.view.infc.IFrontView;

public class FrontPresenter extends BasePresenter {

    private Context context;

    private IFrontView iFrontView;
    private IUserModel iUserModel;

    public FrontPresenter(IFrontView iFrontView) {
        this.context = (Context) iFrontView;
        this.iFrontView = iFrontView;
        this.iUserModel = new UserModelImpl();
    }

    public void onCreate() {
        iFrontView.initViewData();
    }

    public void initTab() {
        iFrontView.initTab();
    }

    public void updateTab() {
        iFrontView.updateTab();
    }

    public void saveUser() {
        // Reads the logged-in user from the model and hands that same object back to the model to
        // be saved.
        UserPojo userPojo = iUserModel.getLoginUserInfo();
        iUserModel.saveUserInfo(userPojo);
    }

    @Override
    public void onDestroy() {
        iFrontView = null;
    }

}
