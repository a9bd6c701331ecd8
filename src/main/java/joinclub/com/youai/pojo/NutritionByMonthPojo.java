/*
 * Pairs an int month with a list of nutrition names; the list is stored and returned as the same
 * reference, not a copy.
 */
package joinclub.com.youai.pojo;

import java.util.List;

public class NutritionByMonthPojo
{
    private int month;

    private List<String> nutrition;

    public void setMonth(int month)
    {
        this.month = month;
    }

    public void setNutrition(List<String> nutrition)
    {
        this.nutrition = nutrition;
    }

    public int getMonth()
    {
        return month;
    }

    public List<String> getNutrition()
    {
        return nutrition;
    }
}
