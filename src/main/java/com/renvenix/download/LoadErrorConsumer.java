/*
 * Reports a load failure to the loader as event 1001, passing the throwable as the only argument.
 */
package com.renvenix.download;

import io.reactivex.functions.Consumer;

final class LoadErrorConsumer implements Consumer {
    final SoftListLoader owner;

    LoadErrorConsumer(SoftListLoader loader) {
        owner = loader;
    }

    @Override
    public final void accept(Object value) throws Exception {
        Throwable error = (Throwable) value;
        owner.fireEvent(1001, new Object[]{error});

    }
}
