/*
 * Describes one app version: its alias, forced-update flag, update log and download URL.
 * BaseApplication stores two of these as JSON, under the LastVersion and KnowNewVersion keys.
 */
package joinclub.com.youai.pojo;

/**
 * 最新版本信息
 */

public class VersionPojo
{
    private String versionAlias;
    /**
     * The forced-update flag is a string, not a boolean, so callers compare its text.
     */
    private String isForcedUpdate;
    private String updateLog;
    private String updateUrl;

    public String getVersionAlias()
    {
        return versionAlias;
    }

    public void setVersionAlias(String versionAlias)
    {
        this.versionAlias = versionAlias;
    }

    public String getIsForcedUpdate()
    {
        return isForcedUpdate;
    }

    public void setIsForcedUpdate(String isForcedUpdate)
    {
        this.isForcedUpdate = isForcedUpdate;
    }

    public String getUpdateLog()
    {
        return updateLog;
    }

    public void setUpdateLog(String updateLog)
    {
        this.updateLog = updateLog;
    }

    public String getUpdateUrl()
    {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl)
    {
        this.updateUrl = updateUrl;
    }
}
