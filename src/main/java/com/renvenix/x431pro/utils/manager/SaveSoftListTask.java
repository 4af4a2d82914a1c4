package com.renvenix.x431pro.utils.manager;

import com.renvenix.x431pro.module.soft.model.SoftItem;
import com.renvenix.x431pro.utils.database.DatabaseManager;
import com.renvenix.x431pro.utils.db.CarIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes the back-end's software list of a serial number as CAR_ICON rows, one per package, all
 * not yet installed; the folder scan that follows marks the installed ones. Run inside a
 * transaction.
 */
public final class SaveSoftListTask implements Runnable {
	private final DatabaseManager dbManager;
	private final List<SoftItem> softItems;
	private final String serialNo;

	public SaveSoftListTask(DatabaseManager dbManager, List<SoftItem> softItems, String serialNo) {
		this.dbManager = dbManager;
		this.softItems = softItems;
		this.serialNo = serialNo;
	}

	@Override
	public void run() {
		dbManager.clearCache();
		List<CarIcon> icons = new ArrayList<>();
		for (SoftItem item : softItems) {
			if (item == null || item.getSoftPackageID() == null) {
				continue;
			}
			CarIcon icon = new CarIcon();
			icon.serialNo = serialNo;
			icon.softPackageId = item.getSoftPackageID();
			icon.makeCode = item.getSoftPackageID();
			icon.folderName = item.getSoftPackageID();
			icon.softName = item.getSoftName();
			icon.englishName = item.getSoftName();
			icon.chineseName = item.getSoftName();
			icon.area = item.getArea() == null ? "" : item.getArea();
			icon.enabled = Boolean.FALSE;
			icon.flag = "1";
			icon.purchaseFlag = item.getPurchased() == 1 ? "1" : "0";
			icon.freeType = item.getFreeType();
			icons.add(icon);
		}
		if (!icons.isEmpty()) {
			dbManager.carIconDao.insertInTx(icons);
		}
	}
}
