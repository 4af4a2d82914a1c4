package com.renvenix.x431pro.activity.diagnose.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A tile that keeps rolling through a list of texts, one sliding up over the other, until it is
 * stopped. The owner starts it by setting isRolling and posting rollRunnable.
 */
public class RollingTextView extends FrameLayout {
	/** The two text views that take turns: the one shown and the one rolling in. */
	public final List<TextView> textViews = new ArrayList<>();
	public List<String> textList;
	public boolean isRolling;
	/** Milliseconds a text stays before the next rolls in. */
	public long rollInterval = 100;
	/** Milliseconds a roll takes. */
	public long animDuration = 200;
	private int textIndex;
	private int shown;

	/** Rolls the next text in and schedules the following roll while rolling. */
	public final Runnable rollRunnable = new Runnable() {
		@Override
		public void run() {
			if (!isRolling || textList == null || textList.isEmpty()) {
				return;
			}
			textIndex = (textIndex + 1) % textList.size();
			TextView out = textViews.get(shown);
			shown = 1 - shown;
			TextView in = textViews.get(shown);
			in.setText(textList.get(textIndex));
			int height = getHeight();
			in.setTranslationY(height);
			in.animate().translationY(0).setDuration(animDuration).start();
			out.animate().translationY(-height).setDuration(animDuration).start();
			postDelayed(this, rollInterval + animDuration);
		}
	};

	public RollingTextView(Context context) {
		super(context);
		for (int i = 0; i < 2; i++) {
			TextView textView = new TextView(context);
			textView.setGravity(Gravity.CENTER);
			addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			textViews.add(textView);
		}
	}

	public void setTextList(List<String> textList) {
		this.textList = textList;
		textIndex = 0;
		textViews.get(shown).setText(textList == null || textList.isEmpty() ? "" : textList.get(0));
	}

	/** The text size in scaled pixels. */
	public void setTextSize(float size) {
		for (TextView textView : textViews) {
			textView.setTextSize(size);
		}
	}

	public void setTypeface(Typeface typeface) {
		for (TextView textView : textViews) {
			textView.setTypeface(typeface);
		}
	}

	public void setTextColor(int color) {
		for (TextView textView : textViews) {
			textView.setTextColor(color);
		}
	}

	public void setGravity(int gravity) {
		for (TextView textView : textViews) {
			textView.setGravity(gravity);
		}
	}

	/**
	 * Stops rolling; the text shown stays.
	 */
	public void stopRolling() {
		isRolling = false;
		removeCallbacks(rollRunnable);
	}
}
