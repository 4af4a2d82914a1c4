package com.renvenix.x431pro.activity.setting;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Page with the app's settings. Opened in ContainerOldActivity; its
 * view and actions are not written yet, so it shows an empty page.
 */
public class SettingFragment extends BaseFragment {
}
