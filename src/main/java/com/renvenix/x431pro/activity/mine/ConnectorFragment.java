package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Page that lists the connectors bound to the user and their firmware versions. Opened in ContainerOldActivity; its
 * view and actions are not written yet, so it shows an empty page.
 */
public class ConnectorFragment extends BaseFragment {
}
