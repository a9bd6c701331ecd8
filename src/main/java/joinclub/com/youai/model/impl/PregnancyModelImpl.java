/*
 * Fetches one page of pregnancy consultations through ServiceUtils and passes the result to the
 * listener. isHttpSuccess on the response text chooses between success and failure, and transport
 * errors go to getResponseException. Nothing is cached.
 */
package joinclub.com.youai.model.impl;

import com.alibaba.fastjson.JSONObject;

import joinclub.com.youai.model.infc.IPregnancyModel;
import joinclub.com.youai.model.infc.IPregnancyModelGetConsultationListener;
import joinclub.com.youai.utils.network.ServiceUtils;
import joinclub.com.youai.utils.network.infc.SuccessAndFailureInterface;

public class PregnancyModelImpl implements IPregnancyModel {

    @Override
    public void getConsultationList(int page,final IPregnancyModelGetConsultationListener getConsultationListener) {
        ServiceUtils.INSTANCE.getPregnancyConsultationList( page,new SuccessAndFailureInterface() {
            @Override
            public void onSuccess(JSONObject object) {
                if (ServiceUtils.INSTANCE.isHttpSuccess(object.toString())){
                    if (getConsultationListener!=null)
                        getConsultationListener.getConsultationSuccess(object);
                }else {
                    if (getConsultationListener!=null){
                        getConsultationListener.getConsultationFailed(object);
                    }
                }
            }

            @Override
            public void onFailure(Exception exp) {
                if (getConsultationListener!=null){
                    getConsultationListener.getResponseException(exp);
                }
            }
        });
    }
}
