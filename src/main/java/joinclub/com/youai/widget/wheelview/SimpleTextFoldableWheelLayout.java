/*
 * Restyles the text items of a foldable wheel as the parent layout reports selection changes. The
 * selected item turns black, animates to 1.1 times its scale and has its first character bolded
 * and enlarged. Unselected items turn grey, animate back to normal scale and lose that
 * first-character emphasis.
 */
package joinclub.com.youai.widget.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import joinclub.com.youai.R;

public class SimpleTextFoldableWheelLayout extends FoldableWheelLayout {

    public static final int INDEX_SPEC = 9;
    public static final int MENU_COUNT = 10;

    public SimpleTextFoldableWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInnerItemSelected(View wheelItemView) {
        super.onInnerItemSelected(wheelItemView);
        if (wheelItemView != null) {
            View item = wheelItemView.findViewById(R.id.wheel_menu_item_tv);
            ((TextView)item).setTextColor(Color.parseColor("#000000"));

            String text = ((TextView)item).getText().toString();

            // This one label is exempt: it still turns black, but it keeps its size and plain
            // text.
            if (!text.equals("已过孕期")){
                item.animate().scaleX(1.1f).scaleY(1.1f);
                ((TextView)item).setTextSize(14f);


                // getText().toString() returns plain characters even after earlier HTML styling,
                // so reselecting wraps only the first character again; the emptiness check keeps
                // substring(0,1) from throwing.
                if (!TextUtils.isEmpty(text)){
                    String strFirst = text.substring(0,1);
                    String strLast = text.substring(1);
                    ((TextView)item).setText(Html.fromHtml("<big><strong>"+strFirst+"</big></strong>"+strLast) );
                }
            }

        }
    }

    @Override
    protected void onInnerItemUnselected(View wheelItemView) {
        super.onInnerItemUnselected(wheelItemView);
        if (wheelItemView != null) {
            View item = wheelItemView.findViewById(R.id.wheel_menu_item_tv);
            ((TextView)item).setTextColor(Color.parseColor("#aaaaaa"));
            item.animate().scaleX(1f).scaleY(1f);

            String text = ((TextView)item).getText().toString();
            // Rebuilding from plain text drops the selected-state emphasis on the first character.
            if (!TextUtils.isEmpty(text)){
                String strFirst = text.substring(0,1);
                String strLast = text.substring(1);
                ((TextView)item).setText(Html.fromHtml("<normal>"+strFirst+"</normal>"+strLast) );
            }
        }
    }
}
