/*
 * Each value is a page name that LoginModelImpl passes to ServiceUtils.getWebviewUrl to form a
 * page address.
 */
package joinclub.com.youai.enums;

/**
 * app中的webview网页枚举类
 */
public enum WebViewURLEnum {
    REGIST("regist_protocol"), GENE_DETECTION("dna");//注册说明(问卷调查)、基因检测

    private String value = "";

    WebViewURLEnum(String value) {
        this.value = value;
    }

    public String value() {
        return this.value;
    }
}
