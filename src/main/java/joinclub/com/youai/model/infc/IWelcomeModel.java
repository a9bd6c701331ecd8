/*
 * Empty interface; it declares no methods for implementers to supply.
 */
package joinclub.com.youai.model.infc;

public interface IWelcomeModel
{
}
