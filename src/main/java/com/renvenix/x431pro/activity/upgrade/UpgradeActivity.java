package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.activity.BaseActivity;

/**
 * The software upgrade screen, opened once free packages are picked. Its content comes with the
 * upgrade work.
 */
public class UpgradeActivity extends BaseActivity {
}
