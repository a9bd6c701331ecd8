/*
 * Carries the nutrient element list reply as a JSONObject, split into success and failure, plus
 * exceptions.
 */
package joinclub.com.youai.model.infc;

import com.alibaba.fastjson.JSONObject;

public interface INutrientElementModelGetListListener extends IBaseListener
{
    void getNutrientElementListSuccess(JSONObject json);

    void getNutrientElementListFailed(JSONObject json);
}
