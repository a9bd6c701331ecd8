/*
 * Holds one message entry with its content, url, thumbnail title and creation time, each exposed
 * through a plain setter and getter with no checks.
 */
package joinclub.com.youai.pojo;

public class XiaomiMessagePojo {
    private String content;
    private String url;
    private String thumbTitle;
    /**
     * Stored as an int, so no value above 2,147,483,647 can be held; a millisecond timestamp would
     * not fit.
     */
    private int recordCreateTime;

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setThumbTitle(String thumbTitle) {
        this.thumbTitle = thumbTitle;
    }

    public void setRecordCreateTime(int recordCreateTime) {
        this.recordCreateTime = recordCreateTime;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbTitle() {
        return thumbTitle;
    }

    public int getRecordCreateTime() {
        return recordCreateTime;
    }
}
