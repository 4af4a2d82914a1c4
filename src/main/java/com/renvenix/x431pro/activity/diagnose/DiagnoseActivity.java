package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.activity.BaseActivity;

/**
 * The diagnosis screen, opened with the extra "diagnose_flag" (easydiag, traditional, reset or
 * online_programming). Its content comes with the diagnosis work.
 */
public class DiagnoseActivity extends BaseActivity {
}
