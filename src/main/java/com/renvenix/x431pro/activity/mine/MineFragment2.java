package com.renvenix.x431pro.activity.mine;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Page that shows and edits the signed-in user's personal details. Opened in ContainerOldActivity; its
 * view and actions are not written yet, so it shows an empty page.
 */
public class MineFragment2 extends BaseFragment {
}
