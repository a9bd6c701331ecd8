/*
 * Carries what an update prompt needs: the new version number, the download address, the change
 * text, and whether the update is forced. The three strings are null until set. isForcingUpdate
 * defaults to false, so an update counts as optional unless the sender sets the flag.
 */
package joinclub.com.youai.event;

/**
 * 更新版本事件
 */
public class UpdateVersionEvent {
    private String newVersion;//新版本号
    private String updateURL;//更新地址
    private String updateContent;//更新内容
    private boolean isForcingUpdate = false;//是否是强制更新

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getUpdateURL() {
        return updateURL;
    }

    public void setUpdateURL(String updateURL) {
        this.updateURL = updateURL;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public boolean isForcingUpdate() {
        return isForcingUpdate;
    }

    public void setIsForcingUpdate(boolean isForcingUpdate) {
        this.isForcingUpdate = isForcingUpdate;
    }
}
