package com.renvenix.x431pro.activity.repairhelp;

import com.renvenix.x431pro.activity.BaseActivity;

/**
 * The repair help page (videos, notes, tips and questions) of the home page. To be filled: its
 * content.
 */
public class RepairHelpActivity extends BaseActivity {
}
