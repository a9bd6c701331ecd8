/*
 * Drives the pregnant women diet screen: it loads the diet names from the model into catalogs,
 * then has the view build its tab adapter and ViewPager. setDietList fills a GridView with the
 * same diet names, marking the current tab. The other methods pass popup, page and loading events
 * on to the view. setTabsData must run before setDietList, because diets stays null until then.
 */
package joinclub.com.youai.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import joinclub.com.youai.base.BasePresenter;
import joinclub.com.youai.enums.PageEnum;
import joinclub.com.youai.model.impl.DietModelImpl;
import joinclub.com.youai.model.infc.IDietModel;
import joinclub.com.youai.view.adapter.FindPregnanfWomenDietLabelAdapter;
import joinclub.com.youai.view.infc.IPregnanfWomenDietView;

public class FindPregnanfWomenDietPresenter extends BasePresenter {

	/**
	 * Each setTabsData call appends to this list, so calling it twice gives duplicate tabs.
	 */
	private final List<String> catalogs = new ArrayList<>();// Tab数据集合
	private Context context;
	private IPregnanfWomenDietView iPregnanfWomenDietView;
	private IDietModel mIDietModel;
	/**
	 * Shared by setTabsData, which fills it, and setDietList, which shows it.
	 */
	private String[] diets;
	private List<Map<String, String>> items = new ArrayList<>();

	public FindPregnanfWomenDietPresenter(IPregnanfWomenDietView iPregnanfWomenDietView) {
		context = (Context)iPregnanfWomenDietView;
		this.iPregnanfWomenDietView = iPregnanfWomenDietView;
		mIDietModel = new DietModelImpl();
	}

	public void onCreate(){
		iPregnanfWomenDietView.initViewData();
	}

	public void setTabsData() {
		diets = mIDietModel.getDietInfo(context);
		// With no diet entries, the view's adapter and ViewPager are not set up at all.
		if (diets.length > 0) {
			for (int i = 0; i < diets.length; i++) {
				catalogs.add(diets[i]);
			}
			iPregnanfWomenDietView.setAdapter();
			iPregnanfWomenDietView.setViewPager();

		}
	}

	/**跳转搜索*/
	public void gotoSearch() {
		iPregnanfWomenDietView.goToOtherPage(PageEnum.SEARCH,null);
	}

	public void showDietPop(View v) {
		iPregnanfWomenDietView.showDietPop(v);
	}

	public List<String> getCatalogs() {
		return catalogs;
	}

	public List<Map<String, String>> getItems() {
		return items;
	}

	/**初始化饮食PopupWindows*/
	public void initDietPopupWindow() {
		iPregnanfWomenDietView.initDietPop();
	}

	public void setDietList(GridView dietList,int tabPosition) {
		// A ColorDrawable of 0 is fully transparent, which hides the default highlight on the
		// pressed grid item.
		dietList.setSelector(new ColorDrawable(0));
		// The whole diets array is passed along with tabPosition so the grid can show all labels
		// and mark the current tab.
		FindPregnanfWomenDietLabelAdapter dietLabelAdapter = new FindPregnanfWomenDietLabelAdapter(context, diets, tabPosition);
		dietList.setAdapter(dietLabelAdapter);
	}

	public void setDietListClicked(int position,PopupWindow mPopupWindow) {
		iPregnanfWomenDietView.setDietListClicked(position,mPopupWindow);
	}

	public void setPopupWindow(PopupWindow mPopupWindow) {
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A background drawable, even one made from a null bitmap, lets the popup respond to
		// touches outside it together with setOutsideTouchable.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
	}

	public void setPopupWindowDismiss() {
		iPregnanfWomenDietView.setPopupWindowDismiss();
	}

	public void setPageSelected() {
		iPregnanfWomenDietView.setPageSelected();
	}

	/**展示加载样式*/
	public void onShowOrHideLoading(boolean isShow){
		if (isShow){
			iPregnanfWomenDietView.showLoading();
		}else{
			iPregnanfWomenDietView.hideLoading();
		}
	}

	@Override
	public void onDestroy() {
		// Releases the view so the presenter no longer points at the Activity.
		iPregnanfWomenDietView = null;
	}
}
