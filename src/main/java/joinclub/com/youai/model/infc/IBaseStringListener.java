/*
 * Same shape as the JSON getter callback, but success and failure each deliver a plain String.
 */
package joinclub.com.youai.model.infc;

public interface IBaseStringListener extends IBaseListener
{
    void getSuccess(String s);

    void getFailed(String s);
}
