/*
 * Runs the loader's remote info fetch for one serial number when called, using the language and
 * region the loader fixed at construction.
 */
package com.renvenix.download;

import java.util.concurrent.Callable;

final class FetchSoftListByIdCallable implements Callable {
    final SoftListLoader owner;
    final String softId;

    FetchSoftListByIdCallable(SoftListLoader loader, String serialNo) {
        owner = loader;
        softId = serialNo;
    }

    @Override
    public final Object call() throws Exception {
        return owner.remoteDataSource.fetchSoftInfo(softId, owner.languageId, owner.regionCode);
    }
}
