/*
 * Hosts OneKeyFeedbackFragment in the common fragment layout. It also hides the soft keyboard
 * whenever the activity pauses.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;

public class CommonFragmentActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        // The fragment is added only on a fresh start, so a recreated activity does not stack a
        // second copy.
        if (savedInstanceState == null) {
            addFragment(OneKeyFeedbackFragment.class.getName(), null);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to close the keyboard from, so the step is
        // skipped.
        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
