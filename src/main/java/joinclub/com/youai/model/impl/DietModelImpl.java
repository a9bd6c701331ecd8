/*
 * Serves diet and recipe data. The diet list comes from a local string array; symptom diets,
 * recipes by tag or name, and recipes recommended for an element come from ServiceUtils. Every
 * network method routes results the same way: isHttpSuccess on the reply text picks getSuccess or
 * getFailed, and a transport exception goes to getResponseException. Only
 * getRecommendedRecipesByElement treats a null reply as its own case. Calls return at once, and
 * results arrive later through the listener, which is skipped when null.
 */
package joinclub.com.youai.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import joinclub.com.youai.R;
import joinclub.com.youai.model.infc.IBaseGetListener;
import joinclub.com.youai.model.infc.IDietModel;
import joinclub.com.youai.utils.network.ServiceUtils;
import joinclub.com.youai.utils.network.infc.SuccessAndFailureInterface;

/**
 * 饮食功能实现类
 */
public class DietModelImpl implements IDietModel {

    @Override
    public String[] getDietInfo(Context context) {
        // Read from the packaged resources on each call, so it needs no network and returns
        // synchronously.
        return context.getResources().getStringArray(R.array.diet);
    }

    @Override
    public void getSymptomaticDietList(int page, final IBaseGetListener getListener) {
        // page is passed straight to ServiceUtils with no bounds check, so 0 or negative values
        // reach the request as given.
        ServiceUtils.INSTANCE.getSymptomaticDietList(page, new SuccessAndFailureInterface() {
            @Override
            public void onSuccess(JSONObject json) {
                if (ServiceUtils.INSTANCE.isHttpSuccess(json.toString())) {
                    if (null != getListener) {
                        getListener.getSuccess(json);
                    }
                } else {
                    if (null != getListener) {
                        getListener.getFailed(json);
                    }
                }
            }

            @Override
            public void onFailure(Exception exp) {
                if (null != getListener) {
                    getListener.getResponseException(exp);
                }
            }
        });
    }

    @Override
    public void getRecipesByTag(String tag, int page, final IBaseGetListener getListener) {
        // Tag and page go out together; a null or empty tag is not filtered here.
        ServiceUtils.INSTANCE.getRecipesByTag(tag, page, new SuccessAndFailureInterface() {
            @Override
            public void onSuccess(JSONObject json) {
                if (ServiceUtils.INSTANCE.isHttpSuccess(json.toString())) {
                    if (null != getListener) {
                        getListener.getSuccess(json);
                    }
                } else {
                    if (null != getListener) {
                        getListener.getFailed(json);
                    }
                }
            }

            @Override
            public void onFailure(Exception exp) {
                if (null != getListener) {
                    getListener.getResponseException(exp);
                }
            }
        });
    }

    @Override
    public void getRecipesByName(String name, final IBaseGetListener getListener) {
        // A single search by name with no page argument, unlike the tag query.
        ServiceUtils.INSTANCE.getRecipesByName(name, new SuccessAndFailureInterface() {
            @Override
            public void onSuccess(JSONObject json) {
                if (ServiceUtils.INSTANCE.isHttpSuccess(json.toString())) {
                    if (null != getListener) {
                        getListener.getSuccess(json);
                    }
                } else {
                    if (null != getListener) {
                        getListener.getFailed(json);
                    }
                }
            }

            @Override
            public void onFailure(Exception exp) {
                if (null != getListener) {
                    getListener.getResponseException(exp);
                }
            }
        });
    }

    @Override
    public void getRecommendedRecipesByElement(String elementStr, final IBaseGetListener getListener) {
        ServiceUtils.INSTANCE.getRecommendedRecipesByElement(elementStr, new SuccessAndFailureInterface() {
            @Override
            public void onSuccess(JSONObject json) {
                // A null reply becomes a success carrying {"null":"noRecipes"}, so the listener
                // must look for that key to tell an empty result from recipe data.
                if (null == json) {//没有返回结果,则提示
                    JSONObject nullObject = new JSONObject();
                    nullObject.put("null", "noRecipes");
                    if (null != getListener) {
                        getListener.getSuccess(nullObject);
                    }
                } else {
                    // A non-null reply that isHttpSuccess rejects goes to getFailed with the full
                    // json, for the listener to inspect.
                    if (ServiceUtils.INSTANCE.isHttpSuccess(json.toString())) {
                        if (null != getListener) {
                            getListener.getSuccess(json);
                        }
                    } else {
                        if (null != getListener) {
                            getListener.getFailed(json);
                        }
                    }
                }

            }

            @Override
            public void onFailure(Exception exp) {
                // Transport errors bypass the null-reply handling above entirely.
                if (null != getListener) {
                    getListener.getResponseException(exp);
                }
            }
        });
    }


}
