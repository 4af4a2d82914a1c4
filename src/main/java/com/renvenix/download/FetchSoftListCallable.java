/*
 * Fetches the full soft list from the loader's remote source when called. Version code 1002 is
 * used only for Chinese with a country other than TW or HK; every other locale uses 1001.
 */
package com.renvenix.download;

import com.renvenix.framework.utils.locale.LocaleUtils;

import java.util.concurrent.Callable;

final class FetchSoftListCallable implements Callable {
    final SoftListLoader owner;

    FetchSoftListCallable(SoftListLoader loader) {
        owner = loader;
    }

    @Override
    public final Object call() throws Exception {
        String versionCode = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ?
                LocaleUtils.getCountryCode().equalsIgnoreCase("TW") || LocaleUtils.getCountryCode()
                        .equalsIgnoreCase("HK") ? "1001" : "1002" : "1001";
        return owner.remoteDataSource.fetchSoftList("EASYDIAG4", versionCode);
    }
}
