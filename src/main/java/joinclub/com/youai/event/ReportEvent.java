/*
 * Report event with one flag for hiding the red-dot icon. It defaults to false, which leaves the
 * icon shown unless set true.
 */
package joinclub.com.youai.event;

/**
 * 报告事件
 */
public class ReportEvent {
    private boolean isNeedHideRedIcon = false;//是否需要隐藏红点图标

    public boolean isNeedHideRedIcon() {
        return isNeedHideRedIcon;
    }

    public void setIsNeedHideRedIcon(boolean isNeedHideRedIcon) {
        this.isNeedHideRedIcon = isNeedHideRedIcon;
    }
}
