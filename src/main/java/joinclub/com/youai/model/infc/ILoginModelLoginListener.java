/*
 * Delivers the login reply as a JSONObject on success or failure, plus exceptions.
 */
package joinclub.com.youai.model.infc;

import com.alibaba.fastjson.JSONObject;

public interface ILoginModelLoginListener extends IBaseListener
{
    void loginSuccess(JSONObject json);

    void loginFailed(JSONObject json);
}
