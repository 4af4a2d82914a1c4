package com.renvenix.x431pro.activity.setting;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Page that shows the status of the user's cards. Opened in ContainerOldActivity; its
 * view and actions are not written yet, so it shows an empty page.
 */
public class CardStatusFragment extends BaseFragment {
}
