/*
 * View contract for the gene detection report list: the presenter gets the ListView and the header
 * views and asks the view to attach those headers.
 */
package joinclub.com.youai.view.infc;

import android.view.View;
import android.widget.ListView;

import java.util.List;

public interface IGeneDetectionReportView extends IBaseView {
    /**
     * 返回ListView列表
     */
    ListView getListView();

    /**
     * 创建View列表
     */
    List<View> getHeadViews();

    /**
     * 设置ListView的头部
     */
    void setHeadForList();
}
