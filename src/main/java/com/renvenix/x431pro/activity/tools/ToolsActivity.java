package com.renvenix.x431pro.activity.tools;

import com.renvenix.x431pro.activity.BaseActivity;

/**
 * The tools page of the home page, listing the built-in tools. To be filled: its content.
 */
public class ToolsActivity extends BaseActivity {
}
