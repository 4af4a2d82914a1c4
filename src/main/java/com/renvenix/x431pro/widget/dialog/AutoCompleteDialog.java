/*
 * Dialog with a text field and an optional message, built on CustomDialog. It inflates its own
 * layout and hands it to the parent through getContentView. Subclasses supply the onConfirmed and
 * onCancelled hooks that the confirm and cancel listeners call. The public constructor runs the
 * private one first, so the views exist before any prefill is applied.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;

/**
 * 带有输入框的提示框
 * <p>
 */
public abstract class AutoCompleteDialog extends CustomDialog {

    /**
     * Public so that the confirm listener can read the typed text from outside the class.
     */
    public EditText inputEdit;
    private View contentView = null;
    private TextView messageView;

    public AutoCompleteDialog(Context context, String title, String prefillValue) {
        this(context);
        try {
            // A null or empty prefill leaves the field blank; otherwise the cursor goes to the
            // end, so prefill "AB" puts it at index 2.
            if (!TextUtils.isEmpty(prefillValue)) {
                inputEdit.setText(prefillValue);
                inputEdit.setSelection(prefillValue.length());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setTitleText(title);
    }

    private AutoCompleteDialog(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_auto_complete, null);
        inputEdit = (EditText) contentView.findViewById(R.id.et_input);
        messageView = (TextView) contentView.findViewById(R.id.tv_message);

    }

    public abstract void onConfirmed(String inputString);

    public abstract void onCancelled();

    /**
     * 设置被父类 调用 ,告诉父类使用本子类自定义的布局
     */
    @Override
    public final View getContentView() {
        return contentView;
    }

    @Override
    public final void setMessage(String message) {
        if (messageView != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

}
