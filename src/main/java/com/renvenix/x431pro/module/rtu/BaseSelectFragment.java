package com.renvenix.x431pro.module.rtu;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.DiagunIV.R;

/**
 * Shared layout for the setup prompts: a title, a message and up to three buttons. Subclasses fill
 * these in from onCreateView after calling super, and each button reports a choice to the host
 * activity as an option code.
 */
public abstract class BaseSelectFragment extends Fragment implements OnClickListener {

    protected OnInternetAccessSelectedListener listener;

    protected Context context;

    private TextView tv_title;

    /**
     * Main content view
     */
    private FrameLayout fl_content;

    /**
     * A customizable message view that displays the content of the prompt
     */
    private TextView dialog_message;
    /**
     * Custom content view
     */
    private View linear_contentPanel;
    /**
     * First button
     */
    private Button button1;
    /**
     * Second button
     */
    private Button button2;
    /**
     * Third button
     */
    private Button button3;
    /**
     * Button area
     */
    private View viewBottomBtn;

    private OnClickListener onClickListener1;
    private OnClickListener onClickListener2;
    private OnClickListener onClickListener3;
    private ImageView linear_contentIconIndicator;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            context = activity;
            // The host activity must implement the listener, or attaching fails with a
            // ClassCastException naming the activity.
            listener = (OnInternetAccessSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnInternetAccessSelectedListener");
        }
    }


    /**
     * Give a button the grey background
     *
     * @param which 1, 2 or 3 for the first, second or third button
     */
    private void setButtonBackground(int which) {
        // Any value other than 1, 2 or 3 changes nothing.
        switch (which) {
            case 1:
                button1.setBackgroundResource(R.drawable.select_btn_dialog_grey);
                break;
            case 2:
                button2.setBackgroundResource(R.drawable.select_btn_dialog_grey);
                break;
            case 3:
                button3.setBackgroundResource(R.drawable.select_btn_dialog_grey);
                break;
            default:
                break;
        }
    }

    /**
     * Set the title from a string resource; an empty string is ignored
     *
     * @param resId
     */
    protected final void setTitle(int resId) {
        String titleStr = getResources().getString(resId);
        if (!TextUtils.isEmpty(titleStr)) {
            tv_title.setText(titleStr);
        }
    }

    /**
     * Set the positive button for the prompt box
     *
     * @param textId       The text of the button
     * @param listener The callback listener for the button
     */
    protected final void setPositiveButton(int textId, OnClickListener listener) {
        // Call only after onCreateView, since button1 is null until then. A later call replaces
        // the earlier listener.
        Button button = button1;
        button.setText(textId);
        button.setVisibility(View.VISIBLE);
        onClickListener1 = listener;
    }

    /**
     * Dialogue message content
     *
     * @param message Message text content
     */
    protected final void setMessage(String message) {
        // Call only after onCreateView, since dialog_message is null until then.
        dialog_message.setText(message);
    }

    /**
     * Dialogue message content
     *
     * @param resId Message text content
     */
    protected final void setMessageResource(int resId) {
        dialog_message.setText(resId);
    }

    /**
     * Dialog second button
     *
     * @param textId The text displayed in the second button
     * @param listener Click callback
     */
    protected final void setSecondButton(int textId, OnClickListener listener) {
        // Call only after onCreateView. A later call replaces the earlier listener.
        Button button = button2;
        button.setText(textId);
        button.setVisibility(View.VISIBLE);
        onClickListener2 = listener;
    }

    /**
     * Dialog third button
     *
     * @param textId       The text displayed in the third button
     * @param listener The callback listener for the button
     */
    protected final void setThirdButton(int textId, OnClickListener listener) {
        // Call only after onCreateView. A later call replaces the earlier listener.
        Button button = button3;
        button.setText(textId);
        button.setVisibility(View.VISIBLE);
        onClickListener3 = listener;
    }

    @Override
    public void onClick(View v) {
        // All three buttons route their clicks here by view id. A button whose listener was never
        // set does nothing when clicked.
        switch (v.getId()) {
            case R.id.button1:
                if (onClickListener1 != null) {
                    onClickListener1.onClick(v);
                }
                break;

            case R.id.button2:
                if (onClickListener2 != null) {
                    onClickListener2.onClick(v);
                }
                break;

            case R.id.button3:
                if (onClickListener3 != null) {
                    onClickListener3.onClick(v);
                }
                break;
        }
    }

    /**
     * These are package-private so HiddenModeClickListener can track the tap sequence. A
     * lastTapTime of 0 means no sequence is in progress.
     */
    long lastTapTime;
    int tapCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new fragment instance starts with no taps counted.
        lastTapTime = 0;
        tapCount = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_rtu_base_select_fragment, container, false);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        linear_contentIconIndicator = (ImageView) view.findViewById(R.id.linear_contentIconIndicator);
        linear_contentIconIndicator.setVisibility(View.VISIBLE);
        // Taps on the icon feed the hidden sequence counted by HiddenModeClickListener.
        linear_contentIconIndicator.setOnClickListener(new HiddenModeClickListener(this));
        fl_content = (FrameLayout) view.findViewById(R.id.fl_content);
        dialog_message = (TextView) view.findViewById(R.id.dialog_message);
        linear_contentPanel = view.findViewById(R.id.linear_contentPanel);
        button1 = (Button) view.findViewById(R.id.button1);
        button2 = (Button) view.findViewById(R.id.button2);
        button3 = (Button) view.findViewById(R.id.button3);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        viewBottomBtn = view.findViewById(R.id.linearlayout_bottom_btn);

        // Default title; subclasses may replace it after super.onCreateView returns.
        setTitle(R.string.user_guide);

        // Only the second and third buttons get the grey background; the first keeps the one from
        // the layout.
        setButtonBackground(2);
        setButtonBackground(3);
        // No method exposes fl_content, so it stays hidden for every subclass.
        fl_content.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, the fragment no longer holds the activity as its listener. The button
        // listeners read this field when clicked.
        listener = null;
    }

    public interface OnInternetAccessSelectedListener {
        public void onOptionSelected(int option);
    }
}
