/*
 * Basic record for one nutrient element, holding its name, display color, link, summary and cache
 * time as strings. BaseApplication stores lists of these as JSON in preferences, and
 * NutrientElementComplexPojo extends it with per-month fields.
 */
package joinclub.com.youai.pojo;

/**
 * 营养元素信息
 */

public class NutrientElementPojo
{
    private String name;
    private String color;
    private String link;
    private String summary;
    private String cacheTime;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getColor()
    {
        return color;
    }

    public void setColor(String color)
    {
        this.color = color;
    }

    public String getLink()
    {
        return link;
    }

    public void setLink(String link)
    {
        this.link = link;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public String getCacheTime()
    {
        return cacheTime;
    }

    public void setCacheTime(String cacheTime)
    {
        this.cacheTime = cacheTime;
    }
}
