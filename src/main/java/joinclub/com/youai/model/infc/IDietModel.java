/*
 * Diet queries, all answered through JSON callbacks: paged symptomatic lists, and recipes by
 * element, tag or name. getDietInfo is the exception, returning a string array directly from a
 * Context.
 */
package joinclub.com.youai.model.infc;

import android.content.Context;

public interface IDietModel
{
    void getSymptomaticDietList(int page, IBaseGetListener listener);

    void getRecommendedRecipesByElement(String element, IBaseGetListener listener);

    void getRecipesByTag(String tag, int page, IBaseGetListener listener);

    String[] getDietInfo(Context context);

    void getRecipesByName(String keyWord, IBaseGetListener listener);
}
