package com.renvenix.x431pro.activity.setting;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Page with the history of the diagnostic feedback sent. Opened in ContainerOldActivity; its view
 * and actions are not written yet, so it shows an empty page.
 */
public class HistoryFragment2 extends BaseFragment {
}
