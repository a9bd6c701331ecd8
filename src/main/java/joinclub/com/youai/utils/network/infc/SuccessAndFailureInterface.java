/*
 * Two-way result contract: callers receive either parsed JSON or the exception.
 */
package joinclub.com.youai.utils.network.infc;

import com.alibaba.fastjson.JSONObject;

/**
 *网络请求回调，有成功和失败两种回调结果
 */

public interface SuccessAndFailureInterface{
    abstract void onSuccess(JSONObject object);
    abstract void onFailure(Exception e);
}
