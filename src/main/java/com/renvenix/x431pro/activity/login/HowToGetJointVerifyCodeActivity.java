/*
 * Shows the layout_how_to_get_joint_verify_code screen under the get_identify_code_head title and
 * closes on back.
 */
package com.renvenix.x431pro.activity.login;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;

public class HowToGetJointVerifyCodeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_how_to_get_joint_verify_code);
        setTitle(R.string.get_identify_code_head);
    }
    
	/**
	 * A back press is consumed on ACTION_DOWN and finishes the activity. Other keys reach the
	 * superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
