/*
 * Holds the title of one wheel item, which SimpleTextAdapter shows as the item's label.
 */
package joinclub.com.youai.widget.wheelview;

/**
 * 转盘上一项的数据
 */
public class MenuItemData {

    public final String mTitle;

    public MenuItemData(String title) {
        this.mTitle = title;
    }
}
