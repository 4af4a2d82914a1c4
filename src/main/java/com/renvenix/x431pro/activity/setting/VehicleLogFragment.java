package com.renvenix.x431pro.activity.setting;

import com.renvenix.x431pro.activity.BaseFragment;

/**
 * Page with the diagnostic logs of one vehicle (arguments "SoftPackageId" and "VehicleName"), to
 * be sent as feedback. Opened in ContainerOldActivity; its view and actions are not written yet,
 * so it shows an empty page.
 */
public class VehicleLogFragment extends BaseFragment {
}
