package joinclub.com.youai.view.infc;

/**
 * 项目名称：YouAi
 * 类的介绍：欢迎页面View层接口
 */
public interface IWelcomeView  extends IBaseView {
    /**
     * 弹出更新
     */
    Object[] showDownLoadDialog();

    /**
     * 显示最新版本
     */
    void showNewVersion(String version, String content);
}
