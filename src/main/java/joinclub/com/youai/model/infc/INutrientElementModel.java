/*
 * Nutrient element contract. The element list and nutrient suggestions are fetched through
 * callbacks. Suggestions are saved from a JSONObject, and per-month maps and local pojo lists are
 * read synchronously with a Context.
 */
package joinclub.com.youai.model.infc;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import joinclub.com.youai.pojo.NutrientElementPojo;
import joinclub.com.youai.pojo.NutritionPojo;
import joinclub.com.youai.pojo.NutritionSuggesionPojo;

public interface INutrientElementModel
{
    void getNutrientElementList(INutrientElementModelGetListListener listener);

    void saveNutrientElementSuggestion(Context context, JSONObject json);

    Map<String, List<String>> getNutrientElementByMonth(Context context);

    List<NutrientElementPojo> getLocalNutrientElementPojoList(Context context);

    /**
     * Takes no Context, unlike the other synchronous reads in this interface.
     */
    boolean isHasNutrition();

    void getNutrientSuggestion(IBaseGetListener listener);

    List<NutritionSuggesionPojo> getNutritionSuggesionPojoList(Context context);

    List<NutritionPojo> getNutritionPojoList(Context context);
}
