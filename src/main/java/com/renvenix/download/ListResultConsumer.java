/*
 * Passes a finished car icon list to the loader as event 1002, wrapped as the single element of
 * the argument array.
 */
package com.renvenix.download;

import com.renvenix.x431pro.utils.db.CarIcon;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ListResultConsumer implements Consumer {

    final SoftListLoader owner;

    public ListResultConsumer(SoftListLoader loader) {
        owner = loader;
    }

    @Override
    public final void accept(Object value) throws Exception {
        List<CarIcon> list = (List<CarIcon>) value;
        owner.fireEvent(1002, new Object[]{list});
    }
}
