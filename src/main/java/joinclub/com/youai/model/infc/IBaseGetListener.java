/*
 * Callback pair that receives a fastjson JSONObject on success or on failure, plus the inherited
 * exception report.
 */
package joinclub.com.youai.model.infc;

import com.alibaba.fastjson.JSONObject;

public interface IBaseGetListener extends IBaseListener
{
    void getSuccess(JSONObject obj);

    void getFailed(JSONObject obj);
}
