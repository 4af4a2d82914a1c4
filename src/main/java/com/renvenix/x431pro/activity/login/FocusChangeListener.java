/*
 * Swaps the background of the given EditText's parent view between pressed and normal drawables as
 * focus changes, so the whole input row shows focus, not just the text.
 */
package com.renvenix.x431pro.activity.login;

import android.view.View;
import android.widget.EditText;

import com.renvenix.x431.DiagunIV.R;

final class FocusChangeListener implements View.OnFocusChangeListener {
  final FindPasswordActivity activity;
  final EditText editText;

  FocusChangeListener(FindPasswordActivity activity, EditText editText){
    this.activity = activity;
    this.editText = editText;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    // The listener reads the stored editText, not v, so it should be attached to that same field.
    // The field's parent must be a View for the cast.
    if (hasFocus) {
      ((View) editText.getParent()).setBackgroundResource(R.drawable.iv_input_pressed);
    } else {
      ((View) editText.getParent()).setBackgroundResource(R.drawable.iv_input_normal);
    }
  }
}
