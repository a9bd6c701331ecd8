/*
 * Event carrying whether to show or hide the version red dot. The nested enum is package-private,
 * so only code in this package can name its values.
 */
package joinclub.com.youai.event;

public class VersionEvent {
    //版本事件
    private VersionRedIconType versionRedIconType;

    public VersionRedIconType getVersionRedIconType() {
        return versionRedIconType;
    }

    public void setVersionRedIconType(VersionRedIconType versionRedIconType) {
        this.versionRedIconType = versionRedIconType;
    }

    enum VersionRedIconType {
        //根据服务器返回来的新版本号来决定是否出现版本更新的小红点
        HIDE, SHOW
    }
}
