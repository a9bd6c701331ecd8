package joinclub.com.youai.view.infc;

import android.widget.ListView;

/**
 * 项目名称：YouAi
 * 类的介绍：孕期咨询列表View层接口
 */
public interface IPregnancyConsultationView extends IBaseView {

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
