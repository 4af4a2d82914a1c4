package com.renvenix.im;

import com.renvenix.x431pro.activity.BaseActivity;

/**
 * The chat page (messages with friends and remote helpers). To be filled: its content, with the
 * IM service.
 */
public class IMActivity extends BaseActivity {
}
