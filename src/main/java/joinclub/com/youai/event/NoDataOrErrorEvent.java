/*
 * Event carrying a NetDataEnum load state; netDataEnum stays null until setNetDataEnum is called.
 */
package joinclub.com.youai.event;

import joinclub.com.youai.enums.NetDataEnum;

/**
 * 各页面无数据或网络错误事件
 */
public class NoDataOrErrorEvent {
    private NetDataEnum netDataEnum;

    public NetDataEnum getNetDataEnum() {
        return netDataEnum;
    }

    public void setNetDataEnum(NetDataEnum netDataEnum) {
        this.netDataEnum = netDataEnum;
    }
}
