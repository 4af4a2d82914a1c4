package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Page that changes the signed-in user's password. Opened in ContainerOldActivity; its
 * view and actions are not written yet, so it shows an empty page.
 */
public class ModifyPasswordFragment extends BaseFragment {
}
