package joinclub.com.youai.view.infc;

import java.util.ArrayList;

import joinclub.com.youai.widget.CircleButton;

/**
 * 项目名称：YouAi
 * 类的介绍：营养元素View层接口
 */
public interface INutrientElementView  extends IBaseView{
    /**
     * 获取按钮栈
     */
    ArrayList<CircleButton> getNutrientElementButtonArray();

    /**
     * 进入营养元素详情
     */
    void gotoElementPage();

}
