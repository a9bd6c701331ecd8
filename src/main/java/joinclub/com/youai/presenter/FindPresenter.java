/*
 * Routes the discovery screen to its sub-pages. Most methods just pass a page name to the view.
 * Gene detection first fetches a link from the model and opens a web page with a fixed title once
 * the link arrives.
 */
package joinclub.com.youai.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import joinclub.com.youai.base.BasePresenter;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.model.impl.OtherModelImpl;
import joinclub.com.youai.model.infc.IBaseStringListener;
import joinclub.com.youai.model.infc.IOtherModel;
import joinclub.com.youai.view.infc.IFindView;

public class FindPresenter extends BasePresenter {

    private Context context;
    private IFindView iFindView;
    private IOtherModel iOtherModel;

    public FindPresenter(IFindView iFindView) {
        this.iFindView = iFindView;
        iOtherModel = new OtherModelImpl();
    }

    public void gotoNutrientElement() {
        iFindView.goToOtherPage(PageEnum.NUTRIENT_ELEMENT,null);
    }

    public void gotoSymptomaticDiet() {
        iFindView.goToOtherPage(PageEnum.SYMPTOMATIC_DIET,null);
    }

    public void gotoPregnancyRecipes() {
        iFindView.goToOtherPage(PageEnum.PREGNANCY_RECIPES,null);
    }

    public void gotoPregnancyConsultation() {
        iFindView.goToOtherPage(PageEnum.PREGNANCY_COUNSELING,null);
    }

    public void gotoGeneDetection() {
        // The link arrives asynchronously, so navigation happens only inside the success callback.
        iOtherModel.getGeneDetectionInfo(new IBaseStringListener() {
            @Override
            public void getSuccess(String link) {
                // Skips navigation when the reply comes after onDestroy.
                if (iFindView != null){
                    Map<String,Object> params = new HashMap<>();
                    // The WEBVIEW page gets a fixed title, with the link taken from the reply.
                    params.put("name","基因检测知识");
                    params.put("link",link);
                    iFindView.goToOtherPage(PageEnum.WEBVIEW,params);
                }
            }

            // On failure nothing happens, so the user stays on this screen with no message.
            @Override
            public void getFailed(String link) {
            }

            @Override
            public void getResponseException(Exception e) {
            }
        });
    }

    /**跳转搜索*/
    public void gotoSearch(){
        iFindView.goToOtherPage(PageEnum.SEARCH,null);
    }

    @Override
    public void onDestroy() {
        // Clears the view so that a late gene detection reply is ignored.
        iFindView = null;
    }

}
