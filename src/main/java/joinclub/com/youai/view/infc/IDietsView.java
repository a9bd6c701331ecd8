/*
 * View contract for a grid-based diet screen: it supplies the GridView and an exception layout,
 * plus hooks for refreshing data and the refresh display.
 */
package joinclub.com.youai.view.infc;

import android.widget.GridView;
import android.widget.LinearLayout;

public interface IDietsView extends IBaseView{

    /**
     * 异常显示布局
     */
    LinearLayout getExceptionLayout();

    GridView getGridView();

    /**
     * 刷新数据
     */
    void refreshData();

    /**
     * 设置刷新时的显示界面
     */
    void setRefreshView();

}
