/*
 * Unlike the other listeners here, it has no exception callback; it delivers a URL or a message.
 */
package joinclub.com.youai.model.infc;

public interface ILoginModelGetHelpListener
{
    void getHelpSuccess(String url);

    void getHelpFailed(String msg);
}
