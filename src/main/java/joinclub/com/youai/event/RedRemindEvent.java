/*
 * Event telling receivers which red-dot reminders to show: report, version and front. All three
 * flags start false, so a receiver sees no dot for any flag the sender did not set. Each flag has
 * its own getter and setter, and the flags are independent, so a sender can raise any combination
 * of them on one event.
 */
package joinclub.com.youai.event;

public class RedRemindEvent {
    //红色小点提示事件
    private boolean isReportRemind = false;//报告
    private boolean isVersionRemind = false;//版本
    private boolean isFrontRemind = false;//前端

    public boolean isReportRemind() {
        return isReportRemind;
    }

    public void setIsReportRemind(boolean isReportRemind) {
        this.isReportRemind = isReportRemind;
    }

    public boolean isVersionRemind() {
        return isVersionRemind;
    }

    public void setIsVersionRemind(boolean versionRemind) {
        isVersionRemind = versionRemind;
    }

    public boolean isFrontRemind() {
        return isFrontRemind;
    }

    public void setIsFrontRemind(boolean isFrontRemind) {
        this.isFrontRemind = isFrontRemind;
    }
}
