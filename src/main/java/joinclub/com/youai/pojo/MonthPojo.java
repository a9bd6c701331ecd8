/*
 * Ten SuggestionPojo slots named first through tenth, each with its own getter and setter. There
 * is no indexed access, so code that starts from a number from 1 to 10 must map it to the matching
 * accessor itself, for example 3 to getThird.
 */
package joinclub.com.youai.pojo;

public class MonthPojo
{
    /**
     * Every slot starts null and stays null until its setter runs, so callers must handle a
     * missing slot.
     */
    private SuggestionPojo first;
    private SuggestionPojo second;
    private SuggestionPojo third;
    private SuggestionPojo fourth;
    private SuggestionPojo fifth;
    private SuggestionPojo sixth;
    private SuggestionPojo seventh;
    private SuggestionPojo eighth;
    private SuggestionPojo ninth;
    /**
     * tenth is the last slot; a number beyond ten has no field to land in.
     */
    private SuggestionPojo tenth;

    /**
     * Getters return the stored reference, so changes made to a returned SuggestionPojo show
     * through this object.
     */
    public SuggestionPojo getFirst()
    {
        return first;
    }

    public void setFirst(SuggestionPojo first)
    {
        this.first = first;
    }

    public SuggestionPojo getSecond()
    {
        return second;
    }

    public void setSecond(SuggestionPojo second)
    {
        this.second = second;
    }

    public SuggestionPojo getThird()
    {
        return third;
    }

    public void setThird(SuggestionPojo third)
    {
        this.third = third;
    }

    public SuggestionPojo getFourth()
    {
        return fourth;
    }

    public void setFourth(SuggestionPojo fourth)
    {
        this.fourth = fourth;
    }

    public SuggestionPojo getFifth()
    {
        return fifth;
    }

    public void setFifth(SuggestionPojo fifth)
    {
        this.fifth = fifth;
    }

    public SuggestionPojo getSixth()
    {
        return sixth;
    }

    public void setSixth(SuggestionPojo sixth)
    {
        this.sixth = sixth;
    }

    public SuggestionPojo getSeventh()
    {
        return seventh;
    }

    public void setSeventh(SuggestionPojo seventh)
    {
        this.seventh = seventh;
    }

    public SuggestionPojo getEighth()
    {
        return eighth;
    }

    public void setEighth(SuggestionPojo eighth)
    {
        this.eighth = eighth;
    }

    public SuggestionPojo getNinth()
    {
        return ninth;
    }

    public void setNinth(SuggestionPojo ninth)
    {
        this.ninth = ninth;
    }

    public SuggestionPojo getTenth()
    {
        return tenth;
    }

    public void setTenth(SuggestionPojo tenth)
    {
        this.tenth = tenth;
    }
}
