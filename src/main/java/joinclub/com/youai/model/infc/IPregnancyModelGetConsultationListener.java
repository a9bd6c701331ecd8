/*
 * Receives a consultation page reply as a JSONObject, split into success and failure, plus
 * inherited exception reports.
 */
package joinclub.com.youai.model.infc;

import com.alibaba.fastjson.JSONObject;

public interface IPregnancyModelGetConsultationListener extends IBaseListener
{
    void getConsultationSuccess(JSONObject json);

    void getConsultationFailed(JSONObject json);
}
