/*
 * Extends the basic nutrient element record with a month number, the absorption capacity as text,
 * and food and medication suggestion strings. It inherits name, color, link, summary and cache
 * time from NutrientElementPojo, so one object carries both the element's description and its
 * per-month advice.
 */
package joinclub.com.youai.pojo;

/**
 * 营养元素信息（含吸收能力与饮食、用药建议）
 */

public class NutrientElementComplexPojo extends NutrientElementPojo
{
    /**
     * A plain int, so it reads 0 until set.
     */
    private int month;
    private String capacity;
    private String foodSuggestion;
    private String medicationSuggestion;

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
