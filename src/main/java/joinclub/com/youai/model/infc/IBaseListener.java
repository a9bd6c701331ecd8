/*
 * Root callback type whose single method reports an exception raised while handling a response.
 */
package joinclub.com.youai.model.infc;

public interface IBaseListener
{
    void getResponseException(final Exception e);
}
