/*
 * Event listener that forwards a loaded software list to the shared SoftDownloadManager; it acts
 * only on events whose source is a SoftListLoader and whose code is 2003.
 */
package com.renvenix.easydiag.activity;

import com.renvenix.download.SoftDownloadManager;
import com.renvenix.download.SoftListLoader;
import com.renvenix.golo3.event.EventListener;

import java.util.List;

final class MainCallback implements EventListener {
 

    final MainActivity activity; 

    MainCallback(MainActivity activity) {
        this.activity=activity; 
    }

    @Override
    public final void onEvent(Object obj, int i, Object... objArr) {
        if ((obj instanceof SoftListLoader) && i == 2003) {
            SoftDownloadManager.instance.setSoftList((List) objArr[0]);
        }
    }
}
