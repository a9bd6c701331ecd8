/*
 * Sends feedback text to the server through ServiceUtils.leaveMessage and reports the outcome to a
 * submit listener. The listener gets submitSuccess when isHttpSuccess accepts the reply text,
 * submitFailed with the raw reply otherwise, and getResponseException on a transport error. A null
 * listener drops the result.
 */
package joinclub.com.youai.model.impl;

import com.alibaba.fastjson.JSONObject;

import joinclub.com.youai.model.infc.IFeedBackModel;
import joinclub.com.youai.model.infc.IFeedBackModelSubmitListener;
import joinclub.com.youai.utils.network.ServiceUtils;
import joinclub.com.youai.utils.network.infc.SuccessAndFailureInterface;

/**
 * 反馈功能实现类
 */
public class FeedBackModelImpl implements IFeedBackModel {
    @Override
    public void submit(String content, final IFeedBackModelSubmitListener feedBackModelSubmitListener) {
        // content is sent as given; empty text is not rejected here.
        ServiceUtils.INSTANCE.leaveMessage(content, new SuccessAndFailureInterface() {
            @Override
            public void onSuccess(JSONObject json) {
                if (ServiceUtils.INSTANCE.isHttpSuccess(json.toString())) {
                    if (null != feedBackModelSubmitListener) {
                        feedBackModelSubmitListener.submitSuccess(json);
                    }
                } else {
                    if (null != feedBackModelSubmitListener) {
                        feedBackModelSubmitListener.submitFailed(json);
                    }
                }
            }

            @Override
            public void onFailure(Exception exp) {
                if (null != feedBackModelSubmitListener) {
                    feedBackModelSubmitListener.getResponseException(exp);
                }
            }
        });
    }
}
