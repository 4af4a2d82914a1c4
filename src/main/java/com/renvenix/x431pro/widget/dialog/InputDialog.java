/*
 * Non-cancelable input dialog. The user types into inputEdit, which is case-converted in place,
 * while a read-only displayEdit mirrors the text, optionally split into groups. An
 * InputTextWatcher attached at the end of construction reads maxLength, caseMode, groupSize and
 * separator and toggles confirmButton, so these fields must hold their values before typing
 * starts. Subclasses supply onConfirmClicked and onTextConfirmed, which the input listeners call.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;

/**
 * 带有输入框的提示框。实际输入在 inputEdit 中，displayEdit 只用于显示分组后的内容
 * <p>
 */
public abstract class InputDialog extends CustomDialog {
    public EditText inputEdit;
    public EditText displayEdit;
    public View contentView = null;
    Button confirmButton;
    /**
     * The required input length; 0 lifts the limit and leaves confirm enabled from the start.
     */
    int maxLength = -1;
    /**
     * 输入大小写模式 <br/>
     * 1:强制为大写 2:强制为小写 其他:不转换
     */
    int caseMode = -1;
    /**
     * The number of characters per group in displayEdit; 0 or less turns grouping off.
     */
    int groupSize = -1;
    String separator = "";
    private TextView messageView;

    /**
     * InputDialog构造参数
     *
     * @param context     上下文
     * @param title       标题
     * @param content     提示
     * @param input_count InputEdit需要输入的位数(0为不限制)
     * @param case_mode   强制大小写显示模式
     * @param group_size  InputEdit每多少位分组(DisplayEdit显示实际内容)
     * @param separator   分组分隔符
     */
    public InputDialog(Context context, String title, String content, int input_count, int case_mode, int group_size, String separator) {
        super(context);
        setTitleText(title);
        setMessage(content);// 提示信息
        this.setCancelable(false);
        maxLength = input_count;
        caseMode = case_mode;
        groupSize = group_size;
        this.separator = separator;
        // Taken from the dialog's own view tree rather than from contentView, which is only
        // inflated on the next line.
        confirmButton = (Button) findViewById(R.id.button1);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_custom_input, null);
        inputEdit = (EditText) contentView.findViewById(R.id.et_input);
        displayEdit = (EditText) contentView.findViewById(com.renvenix.bluetooth.R.id.et_input_show);
        messageView = (TextView) contentView.findViewById(R.id.tv_message);

        // A null key listener stops keyboard input, so displayEdit only shows what the watcher
        // writes.
        displayEdit.setKeyListener(null);

        if (maxLength == 0) {
            // 不限制长度，直接可以点击确认按钮
            confirmButton.setEnabled(true);
        } else {
            // The filter caps typing at maxLength, so confirm becomes enabled exactly when the
            // field is full, for example 17 of 17 characters.
            InputFilter[] filters = { new InputFilter.LengthFilter(maxLength) };
            inputEdit.setFilters(filters);
            // 需要输入至指定位数才可点击确认按钮
            confirmButton.setEnabled(false);
        }
        if (content != null && !content.isEmpty()) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(content);
        }
        inputEdit.addTextChangedListener(new InputTextWatcher(this));
    }

    public abstract void onConfirmClicked();

    /**
     * 设置被父类 调用 ,告诉父类使用本子类自定义的布局
     */
    @Override
    public final View getContentView() {
        return contentView;
    }

    public abstract void onTextConfirmed(String text);
}
