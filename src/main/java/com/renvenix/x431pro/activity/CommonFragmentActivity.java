/*
 * Base activity for pages that host fragments in layout_common_fragment and take their title from
 * the subclass's getPageTitle. Activity results go first to a registered GoloActivityResultHandler
 * and then to super. Key presses go first to a registered KeyDownListener. A back press the
 * listener leaves unhandled pops the fragment back stack. When the back stack is empty, it
 * finishes the activity, or navigates away if the parent is a MainActivity.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.golo.callback.GoloActivityResultHandler;
import com.renvenix.x431pro.activity.golo.callback.GoloCallback;
import com.renvenix.x431pro.common.KeyDownSource;
import com.renvenix.x431pro.utils.ActivityNavigator;

/**
 * 处理回退栈层数
 *
 */
public abstract class CommonFragmentActivity extends BaseActivity implements
		GoloCallback, KeyDownSource {
	/**
	 * Holds one handler at a time: each set call replaces the previous one, and null stops
	 * forwarding.
	 */
	private GoloActivityResultHandler activityResultListener = null;
	private KeyDownListener keyDownListener = null;
	protected Class<? extends BaseActivity> fallbackActivity;

	@Override
	public final void setActivityResultHandler(GoloActivityResultHandler listener) {
		this.activityResultListener = listener;
	}

	@Override
	public final void setOperationType(long opType) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityResultListener != null) {
			activityResultListener.onActivityResult(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void setKeyDownListener(KeyDownListener listener) {
		this.keyDownListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		// getPageTitle runs here, before any code a subclass puts after its super.onCreate call,
		// so it cannot rely on state set there.
		setTitleText(getPageTitle());

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyDownListener != null) {
			// A true result from the listener skips all of the back-key handling below.
			handled = keyDownListener.onKeyDown(keyCode, event);
		}

		if (!handled) {
			// 按下返回键事件
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
					getSupportFragmentManager().popBackStack();
				} else if (!(getParent() instanceof MainActivity)) {
					// 直接关闭
					finish();
				} else {
					// 没有返回栈了
					if (fallbackActivity != null) {
						ActivityNavigator.navigate(this, fallbackActivity);
					} else {
						ActivityNavigator.navigateDefault(this);
					}
				}
				handled = true;
			}
		}

		return handled;
	}

	/**
	 * 标题名称
	 */
	protected abstract String getPageTitle();
}
