package com.renvenix.x431pro.utils.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The greenDAO session over the vehicle software database.
 */
public class DaoSession extends AbstractDaoSession {
	private final CarIconDao carIconDao;
	/** The shopping cart's rows; its table is made by DaoManager. */
	public final ShoppingCarDao shoppingCarDao;

	public DaoSession(SQLiteDatabase db) {
		super(db);
		DaoConfig carIconConfig = new DaoConfig(db, CarIconDao.class);
		carIconConfig.initIdentityScope(IdentityScopeType.None);
		carIconDao = new CarIconDao(carIconConfig, this);
		registerDao(CarIcon.class, carIconDao);
		// ShoppingCarDao extends the raw BaseDao, so its class needs the cast to pass as a DAO class.
		@SuppressWarnings("unchecked")
		Class<? extends AbstractDao<?, ?>> shoppingCarDaoClass = (Class<? extends AbstractDao<?, ?>>) (Class<?>) ShoppingCarDao.class;
		DaoConfig shoppingCarConfig = new DaoConfig(db, shoppingCarDaoClass);
		shoppingCarConfig.initIdentityScope(IdentityScopeType.None);
		shoppingCarDao = new ShoppingCarDao(shoppingCarConfig, this);
		registerDao(ShoppingCar.class, shoppingCarDao);
	}

	public CarIconDao getCarIconDao() {
		return carIconDao;
	}
}
