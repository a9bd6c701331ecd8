/*
 * One suggestion row: an int month plus absorb, name and suggestion strings, with no logic.
 */
package joinclub.com.youai.pojo;

public class NutritionSuggesionPojo
{
    /**
     * Primitive int, so an unset month reads as 0 rather than null, and the string fields stay
     * null until set.
     */
    private int month;

    private String absorb;

    private String name;

    private String suggestion;

    public void setMonth(int month)
    {
        this.month = month;
    }

    public void setAbsorb(String absorb)
    {
        this.absorb = absorb;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setSuggestion(String suggestion)
    {
        this.suggestion = suggestion;
    }

    public int getMonth()
    {
        return month;
    }

    public String getAbsorb()
    {
        return absorb;
    }

    public String getName()
    {
        return name;
    }

    public String getSuggestion()
    {
        return suggestion;
    }
}
