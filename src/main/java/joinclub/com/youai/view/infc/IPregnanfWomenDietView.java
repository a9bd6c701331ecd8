/*
 * View contract for a pager-based diet screen with a CategoryTabStrip of tabs and a popup diet
 * list; the presenter sets up the pager and adapter, then shows, handles clicks on and dismisses
 * the popup.
 */
package joinclub.com.youai.view.infc;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import joinclub.com.youai.widget.CategoryTabStrip;

public interface IPregnanfWomenDietView extends IBaseView {

    void setViewPager();

    void setPageSelected();

    ViewPager getViewPager();
    CategoryTabStrip getTabs();

    void setAdapter();

    void initDietPop();

    void showDietPop(View view);

    void setDietListClicked(int position, PopupWindow popupWindow);

    void setPopupWindowDismiss();
}
