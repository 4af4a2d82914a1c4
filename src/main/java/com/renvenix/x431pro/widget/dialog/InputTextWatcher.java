/*
 * Keeps an InputDialog in step with its input field. As the text changes, it forces the chosen
 * case on inputEdit, enables confirm only at the required length, and writes a grouped copy into
 * displayEdit.
 */
package com.renvenix.x431pro.widget.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框文本监听
 *
 */
final class InputTextWatcher implements TextWatcher {
    final InputDialog dialog;

    InputTextWatcher(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {

    }

    /**
     * 输入框内文本有改变时触发此方法
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = dialog.inputEdit.getText().toString();
        if (dialog.caseMode == 1) {
            text = text.toUpperCase();
        } else if (dialog.caseMode == 2) {
            text = text.toLowerCase();
        }
        // 如果与原inputEdit上的不同则重新设置
        if (!text.equals(dialog.inputEdit.getText().toString())) {
            dialog.inputEdit.setText(text);
            dialog.inputEdit.setSelection(text.length());
        }
    }

    /**
     * 文本改变后触发此方法
     */
    @Override
    public final void afterTextChanged(Editable s) {
        String text = dialog.inputEdit.getText().toString();
        // 设置按键状态根据之前设置的最大长度
        if (dialog.maxLength != 0) { // 长度为0时不限制
            if (dialog.maxLength == text.length()) {
                dialog.confirmButton.setEnabled(true);
            } else {
                dialog.confirmButton.setEnabled(false);
            }
        }
        // 分组后显示
        if (dialog.groupSize > 0 && text.length() > dialog.groupSize) {
            StringBuilder show = new StringBuilder();
            show.append(text.substring(0, dialog.groupSize));
            int textlen = text.length();
            for (int i = dialog.groupSize; i < textlen; i = i + dialog.groupSize) {
                show.append(dialog.separator);
                // Clamps the last chunk to the end of the text: for length 7 and i 6, 9 is not
                // below 8, so end is 7.
                int end = i + dialog.groupSize < textlen + 1 ? i + dialog.groupSize : textlen;
                show.append(text.substring(i, end));
            }
            text = show.toString();
        }
        dialog.displayEdit.setText(text);
    }

}
