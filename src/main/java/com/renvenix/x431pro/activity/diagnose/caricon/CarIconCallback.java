package com.renvenix.x431pro.activity.diagnose.caricon;

import android.widget.AdapterView;

/**
 * Handles a tap and a long press on a make of the car icon list.
 */
public interface CarIconCallback extends AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
}
