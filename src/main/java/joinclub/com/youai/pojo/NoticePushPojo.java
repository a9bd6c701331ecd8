/*
 * Four string fields for a push notice: creation time, content, thumbnail title and URL, with no
 * logic.
 */
package joinclub.com.youai.pojo;

public class NoticePushPojo
{
    /**
     * The creation time is a String, not a number, so any sorting or date arithmetic must parse it
     * first.
     */
    private String recordCreateTime;
    private String content;
    private String thumbTitle;
    private String url;

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getThumbTitle()
    {
        return thumbTitle;
    }

    public void setThumbTitle(String thumbTitle)
    {
        this.thumbTitle = thumbTitle;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getRecordCreateTime()
    {
        return recordCreateTime;
    }

    public void setRecordCreateTime(String recordCreateTime)
    {
        this.recordCreateTime = recordCreateTime;
    }
}
