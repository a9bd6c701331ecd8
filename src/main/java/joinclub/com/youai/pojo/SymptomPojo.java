/*
 * Data holder for one symptom-based diet entry: a name, a list of its main symptoms and a link.
 * The symptom list is kept by reference, exactly as passed to the setter.
 */
package joinclub.com.youai.pojo;

import java.util.List;

/**
 * 对症饮食
 */

public class SymptomPojo
{
    private String name;
    private List<String> mostlySymptoms;
    private String link;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public List<String> getMostlySymptoms()
    {
        return mostlySymptoms;
    }

    public void setMostlySymptoms(List<String> mostlySymptoms)
    {
        this.mostlySymptoms = mostlySymptoms;
    }

    public String getLink()
    {
        return link;
    }

    public void setLink(String link)
    {
        this.link = link;
    }
}
