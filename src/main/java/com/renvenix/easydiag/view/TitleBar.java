package com.renvenix.easydiag.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The page's title bar: a back item on the left, the title in the middle and an action on the
 * right.
 */
public class TitleBar extends RelativeLayout {
	private final TextView leftText;
	private final TextView titleText;
	private final TextView rightText;
	private View lastActionView;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		leftText = new TextView(context);
		leftText.setGravity(Gravity.CENTER_VERTICAL);
		leftText.setPadding(padding, 0, padding, 0);
		LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		leftParams.addRule(ALIGN_PARENT_LEFT);
		addView(leftText, leftParams);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleText.setGravity(Gravity.CENTER);
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		titleParams.addRule(CENTER_IN_PARENT);
		addView(titleText, titleParams);
		rightText = new TextView(context);
		rightText.setGravity(Gravity.CENTER_VERTICAL);
		rightText.setPadding(padding, 0, padding, 0);
		LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rightParams.addRule(ALIGN_PARENT_RIGHT);
		addView(rightText, rightParams);
	}

	/**
	 * The view on the right of the bar.
	 */
	public View getRightView() {
		return rightText;
	}

	/**
	 * The title's view, for pages that show their title there.
	 */
	public TextView getTitleView() {
		return titleText;
	}

	public void setTitle(CharSequence title) {
		titleText.setText(title);
	}

	public void setTitle(int resId) {
		titleText.setText(resId);
	}

	public void setTitleColor(int color) {
		titleText.setTextColor(color);
	}

	public void setLeftTextColor(int color) {
		leftText.setTextColor(color);
	}

	public void setActionTextColor(int color) {
		rightText.setTextColor(color);
	}

	/**
	 * 0 removes the image.
	 */
	public void setLeftImageResource(int resId) {
		leftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}

	public void setLeftClickListener(View.OnClickListener listener) {
		leftText.setOnClickListener(listener);
		leftText.setClickable(listener != null);
	}

	/**
	 * Puts the action on the right of the bar. An action without a label shows the cart image,
	 * as the app's unlabelled title actions open the shopping cart.
	 */
	public void setRightButtonListener(final RightAction action) {
		rightText.setText(action.text);
		int image = action.text == null || action.text.length() == 0
				? com.renvenix.x431.DiagunIV.R.drawable.ezdiag_car_shopping_cart_selector : 0;
		rightText.setCompoundDrawablesWithIntrinsicBounds(image, 0, 0, 0);
		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				action.onAction();
			}
		});
	}

	/**
	 * Adds an action on the right of the bar, left of the right-hand view and of the actions
	 * added before it. An action without a label shows the cart image. Its view is tagged with the
	 * action and holds a count badge (R.id.msg_num), hidden until a count is shown in it.
	 */
	public void addAction(final Action action) {
		Context context = getContext();
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		android.widget.FrameLayout actionView = new android.widget.FrameLayout(context);
		actionView.setTag(action);
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setPadding(padding, 0, padding, 0);
		label.setTextColor(rightText.getCurrentTextColor());
		label.setText(action.text);
		int image = action.text == null || action.text.length() == 0
				? com.renvenix.x431.DiagunIV.R.drawable.ezdiag_car_shopping_cart_selector : 0;
		label.setCompoundDrawablesWithIntrinsicBounds(image, 0, 0, 0);
		actionView.addView(label, new android.widget.FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		TextView badge = new TextView(context);
		badge.setId(com.renvenix.x431.DiagunIV.R.id.msg_num);
		badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		badge.setTextColor(android.graphics.Color.WHITE);
		badge.setBackgroundColor(android.graphics.Color.RED);
		badge.setGravity(Gravity.CENTER);
		badge.setPadding(padding / 3, 0, padding / 3, 0);
		badge.setVisibility(GONE);
		android.widget.FrameLayout.LayoutParams badgeParams = new android.widget.FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		actionView.addView(badge, badgeParams);
		actionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				action.performAction();
			}
		});
		View anchor = lastActionView != null ? lastActionView : rightText;
		if (anchor.getId() == NO_ID) {
			anchor.setId(View.generateViewId());
		}
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.addRule(LEFT_OF, anchor.getId());
		addView(actionView, params);
		lastActionView = actionView;
	}

	/**
	 * An action added to the bar with addAction, with its label.
	 */
	public abstract static class Action {
		final String text;

		public Action(String text) {
			this.text = text;
		}

		public abstract void performAction();
	}

	/**
	 * An action on the right of the bar, with its label.
	 */
	public abstract static class RightAction {
		final String text;

		public RightAction(String text) {
			this.text = text;
		}

		public abstract void onAction();
	}
}
