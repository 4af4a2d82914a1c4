/*
 * Builds its single page from the "fragment" class name in the launching intent, in a full-screen
 * container, and keeps itself on ActivityStack between onCreate and onDestroy. Pages hook in by
 * registering one GoloActivityResultHandler and one KeyDownListener, and each setter replaces the
 * previous one. Activity results go to the handler before the superclass, and key presses go to
 * the listener first, reaching the superclass only when no listener is set or it declines the key.
 */
package com.renvenix.easydiag.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.renvenix.framework.cache.ActivityStack;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.golo.callback.GoloActivityResultHandler;
import com.renvenix.x431pro.activity.golo.callback.GoloCallback;
import com.renvenix.x431pro.common.KeyDownSource;

import java.lang.ref.WeakReference;

/**
 * Same single-page host as ContainerActivity, but the page must extend the x431pro BaseFragment, and
 * activity results and key presses are relayed to registered listeners.
 */
public class ContainerOldActivity extends com.renvenix.x431pro.activity.BaseActivity  implements GoloCallback, KeyDownSource {


	public ViewGroup container;

	protected WeakReference<Fragment> fragmentRef;// weak reference fragment
	
	GoloActivityResultHandler activityResultListener = null;

	@Override
	public final void setActivityResultHandler( GoloActivityResultHandler listener) {
		activityResultListener = listener;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
			if (activityResultListener != null) {
					activityResultListener.onActivityResult(requestCode, resultCode, data);
			}
			super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Receives the wake-up time and ignores it.
	 */
	@Override
	public final void setOperationType(long wakeupTime) {
	}
	
	private KeyDownSource.KeyDownListener keyListener = null;
	@Override
	public final void setKeyDownListener( KeyDownSource.KeyDownListener l) {
		keyListener = l;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The listener returning true consumes the key and this method returns true; false or no
		// listener passes the key to the superclass.
		if(keyListener == null || !keyListener.onKeyDown(keyCode, event)){
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Pan mode: the window shifts instead of resizing when the soft keyboard opens.
		super.onCreate(savedInstanceState);

		ActivityStack.init();
		ActivityStack.push(this);

		container = new LinearLayout(this);
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		// The fixed container id lets findFragmentById find a page restored after recreation, so
		// the check below skips adding a second one.
		container.setId(android.R.id.custom);
		setContentView(container);
		if (getSupportFragmentManager().findFragmentById(container.getId()) == null){
			Intent intent = this.getIntent();
			if(intent == null) throw new RuntimeException("you must provide a page info to display");
			try{
				Bundle bn = intent.getExtras();
				// try to get fragment name from intent
				String fragmentName = intent.getStringExtra("fragment");
				// Falls back to the extras bundle when the string extra is missing or empty; a
				// name missing from both throws IllegalArgumentException, which none of the catch
				// blocks handle.
				if(fragmentName == null || "".equals(fragmentName)){
					// try to get fragment name from bundle extra
					fragmentName = bn.getString("fragment");
					if(fragmentName == null || "".equals(fragmentName))throw new IllegalArgumentException("can not find page fragmentName");
				}
				
				// Needs an x431pro BaseFragment with a public no-arg constructor; reflection failures
				// are only printed, leaving the container empty.
				BaseFragment fragment = (BaseFragment) Class.forName(fragmentName).newInstance();
				// All intent extras, the "fragment" key included, become the page's arguments.
				if(bn!=null)fragment.setArguments(bn);
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.replace(container.getId(),fragment);
				// Commits even after state has been saved, at the cost of the transaction possibly
				// being lost on restore.
				transaction.commitAllowingStateLoss();
				
				// Held weakly so this field does not keep the page alive.
				fragmentRef = new WeakReference<>(fragment);

			}catch(ClassNotFoundException e){
				e.printStackTrace();
			}catch(InstantiationException e){			
				e.printStackTrace();					
			}catch(IllegalAccessException e){
				e.printStackTrace();
			}

					
		}
		
	}


	@Override
	public void onDestroy() {
		super.onDestroy();

		ActivityStack.init();
		ActivityStack.pop(this);
	}
}
