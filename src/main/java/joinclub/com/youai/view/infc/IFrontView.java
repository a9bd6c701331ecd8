package joinclub.com.youai.view.infc;

/**
 * 项目名称：YouAi
 * 类的介绍：主页TabActivity的View层接口
 */
public interface IFrontView extends IBaseView {

    /**
     * 初始化导航栏
     */
    void initTab();

    /**
     * 更新导航栏
     */
    void updateTab();
}
