package com.renvenix.x431pro.activity.diagnose.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;

import com.renvenix.x431.DiagunIV.R;

/**
 * 右侧有清除按钮的输入框, 右图标仅由ClearableEditText设置
 * 
 */
public final class ClearableEditText extends EditText {
	/**
	 * 删除按钮引用
	 */
	private Drawable clearIcon;
	private Paint linePaint;
	private Rect clearIconBounds;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public ClearableEditText(final Context context) {
		super(context);

		// Matches the icon to any initial text. clearIcon is still null here, so nothing shows
		// until a right drawable is set.
		refreshClearIcon();
		addTextChangedListener(new ClearIconWatcher(this));// 增加文本变化的事件的监听器
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimensionPixelSize(R.dimen.textsize_small_S));
		// 2px stroke for the underline drawn in onDraw.
		linePaint = new Paint();
		linePaint.setStrokeWidth(2f);
		linePaint.setStyle(Paint.Style.STROKE);
	}

	public Handler clearHandler;
	/**
	 * The what code of messages sent to clearHandler; receivers must test for this value.
	 */
	private final int clearMessageWhat = 123123;

	
	/**
	 * 显示删除按钮
	 */
	public void refreshClearIcon() {
		// Passing a null right drawable keeps clearIcon stored, so the icon can return once text
		// is typed.
		if (getText().toString().length() == 0) {
			this.setCompoundDrawables(null, null, null, null);
		} else {
			this.setCompoundDrawables(null, null, clearIcon, null);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The stored icon is kept; its bounds are read again on the next touch.
		clearIconBounds = null;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The underline is inset dp_6 from each side and sits dp_5 above the bottom.
		canvas.drawLine(
				getResources().getDimension(com.renvenix.general.lib.R.dimen.dp_6),
				getHeight()-getResources().getDimension(com.renvenix.general.lib.R.dimen.dp_5),
				getWidth()-getResources().getDimension(com.renvenix.general.lib.R.dimen.dp_6),
				getHeight()-getResources().getDimension(com.renvenix.general.lib.R.dimen.dp_5), linePaint);
	}

	/**
	 * 处理点击输入框右侧的图标,如果点击删除按钮,向clearHandler发送清除消息并取消本次触摸
	 * 
	 * @param event
	 *            触摸事件
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		if (null != clearIcon) {
			boolean touchable = event.getAction() == MotionEvent.ACTION_UP;
			if (touchable) {
				clearIconBounds = clearIcon.getBounds();
				// The hit area is the last three icon widths from the right edge. The view-relative
				// X is compared with the view width; for example width 600 and icon width 40 gives
				// x > 480.
				boolean clickDelete = (int) event.getX() > (getWidth() - clearIconBounds
						.width() * 3);
				if (clickDelete) {
					if (null != clearHandler) {
						// The view tag is sent along so one handler can tell several fields apart.
						Message clearMessage = clearHandler.obtainMessage(
								clearMessageWhat, getTag());
						clearHandler.sendMessage(clearMessage);
					}
					// The UP is turned into CANCEL so the text view does not treat the tap as a
					// normal click.
					event.setAction(MotionEvent.ACTION_CANCEL);
				}
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 设置图片, ClearableEditText仅仅控制右侧的图标显示
	 * 
	 * @param left
	 *            左边的图片
	 * @param top
	 *            顶部的图片
	 * @param right
	 *            右边的图片
	 * @param bottom
	 *            底部的图片
	 */
	@Override
	public void setCompoundDrawables(final Drawable left, final Drawable top,
			final Drawable right, final Drawable bottom) {
		// A null right drawable leaves the stored icon in place.
		if (null != right) {
			clearIcon = right;
		}
		super.setCompoundDrawables(left, top, right, bottom);
	}

}
