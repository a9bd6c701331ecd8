/*
 * View contract for a list screen: the presenter fills the ListView and drives refreshing through
 * refreshData and setRefreshView.
 */
package joinclub.com.youai.view.infc;

import android.widget.ListView;

public interface ISymptomaticDietView extends IBaseView{

    /**
     * 返回ListView列表
     */
    ListView getListView();

    /**
     * 刷新数据
     */
    void refreshData();

    /**
     * 设置刷新时的显示界面
     */
    void setRefreshView();
}
