/*
 * Simple text-entry dialog over CustomDialog, with its own inflated layout and optional prefilled
 * text. Construction neither wires buttons nor shows the dialog. showWithButtons adds confirm and
 * cancel buttons that call the subclass hooks onConfirmed and onCancel and then dismiss. It also
 * turns off cancel by outside touch, builds the layout and shows the dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.renvenix.x431.DiagunIV.R;

/**
 * 带有输入框的提示框
 * <p>
 */
public abstract class TextInputDialog extends CustomDialog {
    EditText inputEdit;
    private View contentView = null;

    public TextInputDialog(Context context, String title, String prefillValue) {
        this(context);

        try {
            // The field is prefilled only when the value is non-empty, with the cursor after the
            // last character; any exception is printed, and the title is still set.
            if (!TextUtils.isEmpty(prefillValue)) {
                inputEdit.setText(prefillValue);
                inputEdit.setSelection(prefillValue.length());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setTitleText(title);
    }

    private TextInputDialog(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input, null);
        inputEdit = (EditText) contentView.findViewById(R.id.et_input);
    }

    /**
     * 设置被父类 调用 ,告诉父类使用本子类自定义的布局
     */
    @Override
    public final View getContentView() {
        return contentView;
    }

    public final void showWithButtons() {
        setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the text at click time, so the hook gets whatever is in the field when
                // confirm is pressed.
                onConfirmed(inputEdit.getText().toString());
                dismiss();
            }
        });

        setNegativeButton(R.string.btn_canlce, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
                dismiss();
            }
        });
        this.setCanceledOnTouchOutside(false);
        setupLayout();
        show();
    }

    public abstract void onConfirmed(String Text);

    public abstract void onCancel();

}
