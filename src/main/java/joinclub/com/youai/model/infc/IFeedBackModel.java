/*
 * Submits a feedback data string and reports the outcome to a submit listener.
 */
package joinclub.com.youai.model.infc;

public interface IFeedBackModel
{
    void submit(String data, IFeedBackModelSubmitListener listener);
}
