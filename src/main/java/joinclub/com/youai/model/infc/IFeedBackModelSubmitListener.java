/*
 * Receives the JSON reply to a feedback submission as success or failure, plus exceptions.
 */
package joinclub.com.youai.model.infc;

import com.alibaba.fastjson.JSONObject;

public interface IFeedBackModelSubmitListener extends IBaseListener
{
    void submitSuccess(JSONObject json);

    void submitFailed(JSONObject json);
}
