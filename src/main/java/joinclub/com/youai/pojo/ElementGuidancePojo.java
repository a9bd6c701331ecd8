/*
 * Per-month guidance record of seven string fields: month, id, element names, food and medicated
 * suggestions, absorptive capacity and a cache time.
 */
package joinclub.com.youai.pojo;

/**
 * 各月营养指导建议数据
 */

public class ElementGuidancePojo
{
    /**
     * cacheTime is a String here, while ReportPojo keeps its cache time as a long, so moving a
     * value between them needs parsing.
     */
    private String cacheTime;
    private String elements;
    private String foodSuggest;
    /**
     * Stored as a String, unlike the int capacity fields in ElementPojo and ReportPojo.
     */
    private String absorptiveCapacity;
    private String medicatedSuggest;
    private String id;
    /**
     * month is a String too, so matching it against the int month that NutritionByMonthPojo stores
     * needs a conversion.
     */
    private String month;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getElements()
    {
        return elements;
    }

    public void setElements(String elements)
    {
        this.elements = elements;
    }

    public String getAbsorptiveCapacity()
    {
        return absorptiveCapacity;
    }

    public void setAbsorptiveCapacity(String absorptiveCapacity)
    {
        this.absorptiveCapacity = absorptiveCapacity;
    }

    public String getMonth()
    {
        return month;
    }

    public void setMonth(String month)
    {
        this.month = month;
    }

    public String getFoodSuggest()
    {
        return foodSuggest;
    }

    public void setFoodSuggest(String foodSuggest)
    {
        this.foodSuggest = foodSuggest;
    }

    public String getMedicatedSuggest()
    {
        return medicatedSuggest;
    }

    public void setMedicatedSuggest(String medicatedSuggest)
    {
        this.medicatedSuggest = medicatedSuggest;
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
