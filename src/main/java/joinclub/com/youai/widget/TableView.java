/*
 * Lays out a grid of text cells as a ViewGroup. The constructors fix the row and column counts and
 * create one TextView per cell in row-major order. onMeasure sizes the grid from the first cell,
 * and onLayout splits the actual width and height evenly among the cells and fills each cell with
 * the matching contentList entry. Because the text is assigned during layout, the list only
 * appears after a layout pass.
 */
package joinclub.com.youai.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 自定义表格效果（基因检测报告中显示检测结果的表格）
 * 
 */
public class TableView extends ViewGroup {
	/**
	 * Gap of one pixel placed before the first cell and after every cell, on both axes.
	 */
	private static final int BORDER = 1;
	/**
	 * 表格的格数
	 */
	private int mRow, mCol;

	private static final int STARTX = 0;
	private static final int STARTY = 0;
	/** 要填充的数据 **/
	private List<String> contentList;

	public TableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mRow = 3;
		this.mCol = 3;
		addTextView(context);
	}

	public TableView(Context context, int row, int col, List<String> contentList) {
		super(context);
		// The 20 cap is tested first. For example, 25x5 becomes 20x5, while 0x5, where no
		// dimension is above 20, becomes the default 3x3.
		if (row > 20 || col > 20) {
			// view最大范围20x20
			this.mRow = Math.min(row, 20);
			this.mCol = Math.min(col, 20);
		} else if (row == 0 || col == 0) {
			// 如果以0x0的要求进行绘画，系统以默认的3x3表格展现
			this.mRow = 3;
			this.mCol = 3;
		} else {
			this.mRow = row;
			this.mCol = col;
		}
		this.contentList = contentList;
		addTextView(context);
	}

	public void addTextView(Context context) {
		for (int i = 0; i < mRow; i++) {
			for (int j = 0; j < mCol; j++) {
				// 创建textview 设置文字内容 居中显示
				TextView tv = new TextView(context);
				tv.setTextSize(13);
				tv.setGravity(Gravity.CENTER_HORIZONTAL);
				tv.setPadding(10, 30, 10, 30);
				// MarginLayoutParams are needed because onMeasure casts the first child's params
				// to this type to read its margins.
				MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				tv.setLayoutParams(lp);
				// 首行背景色灰色
				if (i == 0) {
					tv.setBackgroundColor(Color.parseColor("#e6e6e6"));
				} else {
					tv.setBackgroundColor(Color.parseColor("#ffffff"));
				}
				this.addView(tv);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

		// 以第一个子View的尺寸作为每一格的尺寸
		View view = getChildAt(0);
		// Every cell is assumed to be the size of the first one. For example, a 100x60 first cell
		// in a 3x3 grid gives w = 3*100 + 4*1 = 304 and h = 3*60 + 4 = 184, plus padding; these
		// values are used only when the spec mode is not EXACTLY.
		measureChild(view, widthMeasureSpec, heightMeasureSpec);
		MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
		// 计算出childView的宽和高
		int childWidth = view.getMeasuredWidth() + lp.leftMargin
				+ lp.rightMargin;
		int childHeight = view.getMeasuredHeight() + lp.topMargin
				+ lp.bottomMargin;

		/**
		 * 如果是wrap_content设置为我们计算的值 否则：直接设置为父容器计算的值
		 */
		int w = mCol * childWidth + (mCol + 1) * BORDER;
		int h = mRow * childHeight + (mRow + 1) * BORDER;
		setMeasuredDimension(
				(modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : w
						+ getPaddingLeft() + getPaddingRight(),
				(modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : h
						+ getPaddingTop() + getPaddingBottom());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = STARTX, y = STARTY;
		int col = 0, row = 0;// 第几列，第几行
		int count = getChildCount();

		// 计算的得到子View的宽度
		int childWidth = getWidth() / mCol;
		// Cell size comes from the laid-out size, not from the measured child. With a width of 304
		// and 3 columns each cell is 101 wide, so column 1 runs from left 0+101+2 = 103 to right
		// 2*101+2 = 204.
		int childHeight = getHeight() / mRow;

		// 计算子View的left和top 和right bottom
		for (int i = 0; i < count; i++) {
			View childView = this.getChildAt(i);
			((TextView) childView).setText(contentList != null && i < contentList.size() ? contentList.get(i) : "");
			((TextView) childView).setTextColor(Color.parseColor("#868686"));
			int left = x + col * childWidth + (col + 1) * BORDER;
			int top = y + row * childHeight + (row + 1) * BORDER;
			int right = x + (col + 1) * childWidth + (col + 1) * BORDER;
			int bottom = y + (row + 1) * childHeight + (row + 1) * BORDER;
			childView.layout(left, top, right, bottom);
			// 控制第几行，第几列
			if ((i + 1) % mCol == 0) {
				// After every mCol-th child the position moves to the next row and back to column
				// 0, matching the row-major order of addTextView and contentList.
				row++;
				col = 0;
			} else {
				col++;
			}
		}
	}
}
