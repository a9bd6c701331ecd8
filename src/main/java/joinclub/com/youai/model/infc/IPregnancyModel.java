/*
 * Fetches one page of consultations and reports the JSON result to the given listener.
 */
package joinclub.com.youai.model.infc;

public interface IPregnancyModel
{
    void getConsultationList(int page, IPregnancyModelGetConsultationListener listener);
}
