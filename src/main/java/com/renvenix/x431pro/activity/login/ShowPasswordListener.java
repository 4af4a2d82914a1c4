/*
 * Toggles the login password field between visible and masked text as the box is checked.
 */
package com.renvenix.x431pro.activity.login;

import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;

final class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener {
  final LoginFragment fragment;

  ShowPasswordListener(LoginFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    fragment.passwordEdit.setInputType(isChecked ? EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
    // The caret is put after the last character again once the input type changes. For a
    // 6-character password it goes to position 6.
    fragment.passwordEdit.setSelection(fragment.passwordEdit.getText().toString().length());
  }
}
