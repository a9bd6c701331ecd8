/*
 * Load outcomes a page can report through NoDataOrErrorEvent.
 */
package joinclub.com.youai.enums;

public enum NetDataEnum {
    //无数据、网络问题、加载失败、有数据
    NO_DATA, NET_ERROR, LOAD_FAILED, HAS_DATA
}
