/*
 * Backs the nutrient element screen, whose view must also be a Context because the constructor
 * casts it to one. onCreate asks the view to build itself; setButton then picks a nutrient list
 * and styles the view's circle buttons from it in order. gotoNutrientElement turns a clicked
 * button id back into a position in that same list and opens a web page with that entry's name and
 * link. The list is filled only by setButton, so setButton must run before any click is handled.
 * onDestroy drops the view reference.
 */
package joinclub.com.youai.presenter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import joinclub.com.youai.R;
import joinclub.com.youai.base.BaseApplication;
import joinclub.com.youai.base.BasePresenter;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.model.impl.NutrientElementModelImpl;
import joinclub.com.youai.model.infc.INutrientElementModel;
import joinclub.com.youai.pojo.NutrientElementPojo;
import joinclub.com.youai.view.infc.INutrientElementView;
import joinclub.com.youai.widget.CircleButton;

/**
 * 营养元素
 */
public class FindNutrientElementPresenter extends BasePresenter {

    /**
     * Holds the view cast to Context, for reading the local nutrient list.
     */
    private Context context;
    private INutrientElementView iNutrientElementView;
    private INutrientElementModel iNutrientElementModel;//营养元素Model
    /**
     * Read once when the presenter is created, and used only when the model reports that nutrient
     * data is present.
     */
    private BaseApplication baseApplication = BaseApplication.getApplication();//全局对象
    private ArrayList<CircleButton> list;//此处应该保持与activity中应用的List一致
    /**
     * Null until setButton runs; after that, position i here matches button i in the view's array.
     */
    private List<NutrientElementPojo> nutrientElementPojos;//营养元素列表

    public FindNutrientElementPresenter(INutrientElementView iNutrientElementView) {
        context = (Context)iNutrientElementView;
        this.iNutrientElementView = iNutrientElementView;
        iNutrientElementModel = new NutrientElementModelImpl();
    }

    public void onCreate(){
        iNutrientElementView.initViewData();
    }

    /**设置营养元素按钮特征(颜色与text)*/
    public void setButton() {
        list = iNutrientElementView.getNutrientElementButtonArray();
        // Prefers the list already held by the application object and falls back to the model's
        // local list when the model reports no nutrient data.
        if (iNutrientElementModel.isHasNutrition()){
            nutrientElementPojos = baseApplication.getNutrientElementPojos();
        }else{
            //没有营养元素数据时读取本地列表
            nutrientElementPojos = iNutrientElementModel.getLocalNutrientElementPojoList(context);
        }
        // Only min(list sizes) buttons are styled. With 9 entries and 7 buttons, entries 8 and 9
        // are skipped. With 5 entries, buttons 6 and 7 are left in whatever state the view gave
        // them.
        for (int i = 0; i < nutrientElementPojos.size(); i++) {
            if (i < list.size()) {
                CircleButton circleButton = list.get(i);
                circleButton.setVisibility(View.VISIBLE);
                // Color.parseColor needs a form such as "#RRGGBB" and throws
                // IllegalArgumentException for any other text.
                circleButton.setColor(Color.parseColor(nutrientElementPojos.get(i).getColor()));
                circleButton.setText(nutrientElementPojos.get(i).getName());
            }
        }
    }

    /**跳转搜索页面*/
    public void gotoSearch(){
        iNutrientElementView.goToOtherPage(PageEnum.SEARCH,null);
    }

    /**点击圆形按钮后跳转详情*/
    public void gotoNutrientElement(int Id) {
        /**
         * 根据传递回来的ID来判断位于第几个按钮。
         */
        NutrientElementPojo nutrientElementPojo;
        Map<String,Object> params;
        // button1 through button7 map to indices 0 through 6, matching the order setButton used.
        // An id not listed does nothing. A mapped index beyond the list size makes get throw
        // IndexOutOfBoundsException.
        switch (Id) {
            case R.id.button1:
                nutrientElementPojo = nutrientElementPojos.get(0);
                params = new HashMap<>();
                // The "name" and "link" keys are what this presenter hands to the WEBVIEW page for
                // the chosen entry.
                params.put("name",nutrientElementPojo.getName());
                params.put("link",nutrientElementPojo.getLink());
                iNutrientElementView.goToOtherPage(PageEnum.WEBVIEW,params);
                break;
            case R.id.button2:
                nutrientElementPojo = nutrientElementPojos.get(1);
                params = new HashMap<>();
                params.put("name",nutrientElementPojo.getName());
                params.put("link",nutrientElementPojo.getLink());
                iNutrientElementView.goToOtherPage(PageEnum.WEBVIEW,params);
                break;
            case R.id.button3:
                nutrientElementPojo = nutrientElementPojos.get(2);
                params = new HashMap<>();
                params.put("name",nutrientElementPojo.getName());
                params.put("link",nutrientElementPojo.getLink());
                iNutrientElementView.goToOtherPage(PageEnum.WEBVIEW,params);
                break;
            case R.id.button4:
                nutrientElementPojo = nutrientElementPojos.get(3);
                params = new HashMap<>();
                params.put("name",nutrientElementPojo.getName());
                params.put("link",nutrientElementPojo.getLink());
                iNutrientElementView.goToOtherPage(PageEnum.WEBVIEW,params);
                break;
            case R.id.button5:
                nutrientElementPojo = nutrientElementPojos.get(4);
                params = new HashMap<>();
                params.put("name",nutrientElementPojo.getName());
                params.put("link",nutrientElementPojo.getLink());
                iNutrientElementView.goToOtherPage(PageEnum.WEBVIEW,params);
                break;
            case R.id.button6:
                nutrientElementPojo = nutrientElementPojos.get(5);
                params = new HashMap<>();
                params.put("name",nutrientElementPojo.getName());
                params.put("link",nutrientElementPojo.getLink());
                iNutrientElementView.goToOtherPage(PageEnum.WEBVIEW,params);
                break;
            case R.id.button7:
                nutrientElementPojo = nutrientElementPojos.get(6);
                params = new HashMap<>();
                params.put("name",nutrientElementPojo.getName());
                params.put("link",nutrientElementPojo.getLink());
                iNutrientElementView.goToOtherPage(PageEnum.WEBVIEW,params);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // After this, any method here that calls the view without a null check will fail.
        iNutrientElementView = null;
    }
}
