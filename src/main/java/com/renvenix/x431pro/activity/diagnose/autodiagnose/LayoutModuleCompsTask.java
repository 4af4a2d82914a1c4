/*
 * Runnable holding a module's layout, the module and the bean of its page. When run, it hands
 * MultiPageFragment.layoutComps the module's component serial numbers and the page's map from
 * serial number to component.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.widget.LinearLayout;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageBean;

/**
 * Lays a module's components out once the module view has its size.
 */
final class LayoutModuleCompsTask implements Runnable {
	private final MultiPageFragment fragment;
	private final LinearLayout moduleLayout;
	/**
	 * The module names its components only by serial number.
	 */
	private final BasicPageBean.PageModule module;
	/**
	 * The page bean maps those serial numbers to the components themselves.
	 */
	private final BasicPageBean pageBean;

	LayoutModuleCompsTask(MultiPageFragment fragment, LinearLayout moduleLayout, BasicPageBean.PageModule module, BasicPageBean pageBean) {
		this.fragment = fragment;
		this.moduleLayout = moduleLayout;
		this.module = module;
		this.pageBean = pageBean;
	}

	@Override
	public void run() {
		fragment.layoutComps(moduleLayout, module.getArrPageCompSn(), pageBean.getMapCompSn2Comp());
	}
}
