/*
 * Plain data holder for one pregnancy information item. It holds a name, a summary, a link and an
 * image reference, each a string with a getter and setter and no validation.
 */
package joinclub.com.youai.pojo;

/**
 * 孕期资讯
 */

public class ConsultationPojo
{
    private String name;
    private String summary;
    private String link;
    private String img;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public String getLink()
    {
        return link;
    }

    public void setLink(String link)
    {
        this.link = link;
    }

    public String getImg()
    {
        return img;
    }

    public void setImg(String img)
    {
        this.img = img;
    }
}
