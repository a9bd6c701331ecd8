/*
 * Callback contract delivering a parsed fastjson JSONObject to one method.
 */
package joinclub.com.youai.utils.network.infc;

import com.alibaba.fastjson.JSONObject;

/**
 * 只有一个成功回调的接口
 */

public interface CommonInterface {
    abstract void onSuccess(JSONObject object);
}
