/*
 * Delivers a car icon list to the loader under the event code given at construction, so one class
 * serves several result events.
 */
package com.renvenix.download;

import com.renvenix.x431pro.utils.db.CarIcon;

import io.reactivex.functions.Consumer;

import java.util.List;

final class SoftListConsumer implements Consumer {
    final SoftListLoader owner;
    final int code;

    SoftListConsumer(SoftListLoader loader, int eventCode) {
        owner = loader;
        code = eventCode;
    }

    @Override
    public final void accept(Object value) throws Exception {
        List<CarIcon> list = (List<CarIcon>) value;
        owner.fireEvent(code, new Object[]{list});
    }
}
