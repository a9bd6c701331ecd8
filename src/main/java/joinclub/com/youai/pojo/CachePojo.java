/*
 * Holds five string values with plain getters and setters and no logic.
 */
package joinclub.com.youai.pojo;

public class CachePojo
{
    /**
     * The accessor names keep their underscores, so the bean property names are element_guidance,
     * hot_search_words, element, report and android_version rather than camelCase. Renaming a
     * getter or setter changes the property name a bean-based mapper sees.
     */
    private String element_guidance;
    private String hot_search_words;
    private String element;
    private String report;
    /**
     * The version is kept as a String, so ordering it against another version needs parsing by the
     * caller.
     */
    private String android_version;


    public String getElement_guidance()
    {
        return element_guidance;
    }

    public void setElement_guidance(String element_guidance)
    {
        this.element_guidance = element_guidance;
    }

    public String getHot_search_words()
    {
        return hot_search_words;
    }

    public void setHot_search_words(String hot_search_words)
    {
        this.hot_search_words = hot_search_words;
    }

    public String getElement()
    {
        return element;
    }

    public void setElement(String element)
    {
        this.element = element;
    }

    public String getReport()
    {
        return report;
    }

    public void setReport(String report)
    {
        this.report = report;
    }

    public String getAndroid_version()
    {
        return android_version;
    }

    public void setAndroid_version(String android_version)
    {
        this.android_version = android_version;
    }
}
