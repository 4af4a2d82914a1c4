/*
 * Forwards an error from the stream to the loader as event 1002, with the throwable as the only
 * argument.
 */
package com.renvenix.download;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer1002 implements Consumer {
    final SoftListLoader owner;

    public ErrorConsumer1002(SoftListLoader loader) {
        owner = loader;
    }


    @Override
    public final void accept(Object value) throws Exception {
        Throwable throwable = (Throwable) value;
        owner.fireEvent(1002, new Object[]{throwable});
    }
}
