/*
 * One page of consultations: four paging values held as Strings and the list of ConsultationPojo
 * items on that page.
 */
package joinclub.com.youai.pojo;

import java.util.List;

public class ConsultationListPojo
{
    /**
     * Paging values are Strings, so callers must parse them before comparing, for example
     * currentPage "2" against totalPages "3".
     */
    private String totalPages;
    private String totalCount;
    private String pagerWebString;
    private String currentPage;
    /**
     * Stays null until set, and getArrays returns the stored list itself, so edits to it change
     * this object.
     */
    private List<ConsultationPojo> arrays;

    public List<ConsultationPojo> getArrays()
    {
        return arrays;
    }

    public void setArrays(List<ConsultationPojo> arrays)
    {
        this.arrays = arrays;
    }

    public String getTotalPages()
    {
        return totalPages;
    }

    public void setTotalPages(String totalPages)
    {
        this.totalPages = totalPages;
    }

    public String getTotalCount()
    {
        return totalCount;
    }

    public void setTotalCount(String totalCount)
    {
        this.totalCount = totalCount;
    }

    public String getPagerWebString()
    {
        return pagerWebString;
    }

    public void setPagerWebString(String pagerWebString)
    {
        this.pagerWebString = pagerWebString;
    }

    public String getCurrentPage()
    {
        return currentPage;
    }

    public void setCurrentPage(String currentPage)
    {
        this.currentPage = currentPage;
    }

}
