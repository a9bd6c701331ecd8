package joinclub.com.youai.view.infc;

import java.util.Map;

import joinclub.com.youai.enums.NetDataEnum;
import joinclub.com.youai.enums.PageEnum;

/**
 * Shared by every page view. goToOtherPage may receive a null map, and each page decides which
 * keys it needs.
 */
public interface IBaseView {
    /**
     * 初始化界面数据
     */
    void initViewData();

    /**
     * 显示加载或刷新
     */
    void showLoading();

    /**
     * 取消加载或刷新
     */
    void hideLoading();

    /**
     * 跳转至其它界面
     * @param pageEnum 目标页面
     * @param obj 带的参数
     */
    void goToOtherPage(PageEnum pageEnum, Map<String, Object> obj);

    /**
     * 显示提示信息
     * @param msg 提示内容
     */
    void showToast(String msg);

    /**
     * 返回正常或者异常
     */
    void showNormalOrException(NetDataEnum netDataEnum);
}
