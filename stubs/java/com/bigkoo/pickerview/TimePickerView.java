/*
 * Stand-in for the picker library com.bigkoo.pickerview (not served by any registry here), written
 * from the app's callers: a date picker dialog (an AlertDialog holding an android.widget.DatePicker,
 * with a "确定" and a "取消" button). "确定" hands the picked day (at 00:00, local time) to the
 * OnTimeSelectListener and closes the dialog. setCyclic sets whether the picker's number wheels wrap
 * around (only the spinner style has wheels).
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final DatePicker mDatePicker;
    private final AlertDialog mDialog;
    private OnTimeSelectListener mListener;

    /**
     * The type is ignored in this stub and a day picker always shows, while the library's Type
     * chooses which wheels appear.
     */
    public TimePickerView(Context context, Type type) {
        mDatePicker = new DatePicker(context);
        mDialog = new AlertDialog.Builder(context)
                .setView(mDatePicker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.clear();
                            calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
                            mListener.onTimeSelect(calendar.getTime());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setCyclic(boolean cyclic) {
        setWrap(mDatePicker, cyclic);
    }

    private static void setWrap(ViewGroup group, boolean cyclic) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NumberPicker) {
                ((NumberPicker) child).setWrapSelectorWheel(cyclic);
            } else if (child instanceof ViewGroup) {
                setWrap((ViewGroup) child, cyclic);
            }
        }
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
    }
}
