/*
 * Delivers the JSON reply to a code request as success or failure, plus inherited exception
 * reports.
 */
package joinclub.com.youai.model.infc;

import com.alibaba.fastjson.JSONObject;

public interface ILoginModelGetCodeListener extends IBaseListener
{
    void getCodeSuccess(JSONObject json);

    void getCodeFailed(JSONObject json);
}
