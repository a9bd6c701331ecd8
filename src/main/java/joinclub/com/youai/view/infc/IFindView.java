/*
 * Adds no methods to IBaseView; an implementing view offers only the base callbacks.
 */
package joinclub.com.youai.view.infc;

public interface IFindView extends IBaseView {

}
