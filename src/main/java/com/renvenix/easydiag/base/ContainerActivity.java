/*
 * Hosts one BaseFragment page, named by class in the launching intent, inside a full-screen
 * LinearLayout, and keeps itself on ActivityStack from onCreate to onDestroy. The name is read
 * from the "fragment" extra, the intent's extras become the page's arguments, and the page is
 * added only when the container holds none, so after recreation the fragment manager's restored
 * page is kept instead of a duplicate.
 */
package com.renvenix.easydiag.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.renvenix.framework.cache.ActivityStack;

import java.lang.ref.WeakReference;

public class ContainerActivity extends me.yokeyword.fragmentation.SupportActivity {
	protected WeakReference<Fragment> fragmentRef;// weak reference fragment


	private ViewGroup container;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Pan mode: the window shifts instead of resizing when the soft keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onCreate(savedInstanceState);

		ActivityStack.init();
		ActivityStack.push(this);

		container = new LinearLayout(this);
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		// A fixed id lets findFragmentById below locate a page restored after recreation.
		container.setId(android.R.id.custom);
		setContentView(container);
		if (getSupportFragmentManager().findFragmentById(container.getId()) == null){
			Intent intent = this.getIntent();
			if(intent == null) throw new RuntimeException("you must provide a page info to display");
			try{
				Bundle bn = intent.getExtras();
				// try to get fragment name from intent
				String fragmentName = intent.getStringExtra("fragment");
				if(fragmentName == null || "".equals(fragmentName)){
					// try to get fragment name from bundle extra
					fragmentName = bn.getString("fragment");
					if(fragmentName == null || "".equals(fragmentName))throw new IllegalArgumentException("can not find page fragmentName");
				}
				
				// Needs a class extending this package's BaseFragment with a public no-arg
				// constructor; reflection errors are only printed, so the screen stays empty.
				BaseFragment fragment = (BaseFragment) Class.forName(fragmentName).newInstance();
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
