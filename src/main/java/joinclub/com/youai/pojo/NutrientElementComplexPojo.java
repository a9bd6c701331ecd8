package joinclub.com.youai.pojo;

/**
 * 营养元素信息（含吸收能力与饮食、用药建议）
 */

public class NutrientElementComplexPojo
{
    private String name;
    private String color;
    private String link;
    private String summary;
    private String cacheTime;
    private int month;
    private String capacity;
    private String foodSuggestion;
    private String medicationSuggestion;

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

    public void setCacheTime(String cacheTime)
    {
        this.cacheTime = cacheTime;
    }

    public int getMonth()
    {
        return month;
    }

    public void setMonth(int month)
    {
        this.month = month;
    }

    public String getCapacity()
    {
        return capacity;
    }

    public void setCapacity(String capacity)
    {
        this.capacity = capacity;
    }

    public String getFoodSuggestion()
    {
        return foodSuggestion;
    }

    public void setFoodSuggestion(String foodSuggestion)
    {
        this.foodSuggestion = foodSuggestion;
    }

    public String getMedicationSuggestion()
    {
        return medicationSuggestion;
    }

    public void setMedicationSuggestion(String medicationSuggestion)
    {
        this.medicationSuggestion = medicationSuggestion;
    }
}
