package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Page that activates a connector with its serial number and activation code. Opened in ContainerOldActivity; its
 * view and actions are not written yet, so it shows an empty page.
 */
public class ActivateConnectorFragment extends BaseFragment {
}
