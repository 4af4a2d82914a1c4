package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Page that repairs (re-flashes) the connector's firmware. Opened in ContainerOldActivity; its
 * view and actions are not written yet, so it shows an empty page.
 */
public class FirmwareFixFragment extends BaseFragment {
}
