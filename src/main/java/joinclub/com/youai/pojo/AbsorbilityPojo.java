/*
 * Groups three MonthPojo tables under strong, normal and weak, which gives three times ten
 * SuggestionPojo slots in all.
 */
package joinclub.com.youai.pojo;

public class AbsorbilityPojo
{
    /**
     * Each level stays null until its setter runs.
     */
    private MonthPojo strong;
    private MonthPojo normal;
    private MonthPojo weak;

    public MonthPojo getStrong()
    {
        return strong;
    }

    public void setStrong(MonthPojo strong)
    {
        this.strong = strong;
    }

    public MonthPojo getNormal()
    {
        return normal;
    }

    public void setNormal(MonthPojo normal)
    {
        this.normal = normal;
    }

    public MonthPojo getWeak()
    {
        return weak;
    }

    public void setWeak(MonthPojo weak)
    {
        this.weak = weak;
    }
}
