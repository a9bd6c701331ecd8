package joinclub.com.youai.enums;

/**
 * 小米推送返回URL枚举类
 */
public enum XiaoMiMessageEnum {
    REPORT("ydm://report/changed"), SUGGESTION("ydm://elements_guidance/changed"), ELEMENTS("ydm://elements/changed"), VERSION("ydm://version/upgrade"), LOGGED("ydm://login/kick"), WEB("http"), MAIN("ydm://main");

    private String value = "";

    XiaoMiMessageEnum(String value) {
        this.value = value;
    }

    public String value() {
        return this.value;
    }
}
