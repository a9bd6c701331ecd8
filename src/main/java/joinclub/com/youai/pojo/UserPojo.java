/*
 * Holds the logged-in user's data (id, contact, real name, head image and expected), all as
 * strings. BaseApplication saves it as JSON under AppConfig.User and parses it back with fastjson.
 * Renaming a getter or setter therefore changes the JSON keys and stops previously saved data from
 * reading back.
 */
package joinclub.com.youai.pojo;

/**
 * 登录用户信息（login 返回的 userdata）
 */

public class UserPojo
{
    private String userId;
    private String contact;
    private String realName;
    private String headImg;
    private String expected;

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getContact()
    {
        return contact;
    }

    public void setContact(String contact)
    {
        this.contact = contact;
    }

    public String getRealName()
    {
        return realName;
    }

    public void setRealName(String realName)
    {
        this.realName = realName;
    }

    public String getHeadImg()
    {
        return headImg;
    }

    public void setHeadImg(String headImg)
    {
        this.headImg = headImg;
    }

    public String getExpected()
    {
        return expected;
    }

    public void setExpected(String expected)
    {
        this.expected = expected;
    }
}
