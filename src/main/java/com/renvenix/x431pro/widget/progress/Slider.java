package com.renvenix.x431pro.widget.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar that tells its listener of the values the user drags it to; values set by the code
 * are not reported.
 */
public class Slider extends SeekBar {
	private OnSliderChangeListener listener;

	public Slider(Context context) {
		this(context, null);
	}

	public Slider(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser && listener != null) {
					listener.onValueChanged(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
	}

	public void setOnSliderChangeListener(OnSliderChangeListener listener) {
		this.listener = listener;
	}

	public void setValue(int value) {
		setProgress(value);
	}

	public interface OnSliderChangeListener {
		void onValueChanged(int value);
	}
}
