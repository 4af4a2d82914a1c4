package com.renvenix.x431pro.activity.share;

import com.renvenix.x431pro.activity.BaseActivity;

/**
 * Screen that shares a report file, given as the "FilePath" extra. Its view and actions are not
 * written yet, so it shows an empty screen.
 */
public class ShareActivity extends BaseActivity {
}
