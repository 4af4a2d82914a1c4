/*
 * Consumer that does nothing with each item it receives; the stored holder is not used by accept.
 */
package com.renvenix.download;

import io.reactivex.functions.Consumer;

public final class EmptyConsumer implements Consumer {
    final SoftDaoHolder dataSource;

    public EmptyConsumer(SoftDaoHolder dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void accept(Object o) throws Exception {
    }
}
