/*
 * Groups the car icons that share one initial letter for an indexed list; toString prints both
 * fields.
 */
package com.renvenix.x431pro.activity.diagnose.vinscan;

import com.renvenix.x431pro.utils.db.CarIcon;

import java.util.List;

public final class SortedCarIcon {
	/**
	 * 车型首字母,用于列表索引显示
	 */
	public String initials;

	/**
	 * 当前首字母所属车型列表
	 */
	public List<CarIcon> carIconList;

	@Override
	public String toString() {
		return "SortedCarIcon{initials='" + initials + '\'' + ", carIconList="
				+ carIconList + '}';
	}
}
