/*
 * Lets a component register one callback for key-down events it receives.
 */
package com.renvenix.x431pro.common;

import android.view.KeyEvent;

public interface KeyDownSource {
   void setKeyDownListener(KeyDownSource.KeyDownListener listener);

   public interface KeyDownListener {
      boolean onKeyDown(int keyCode, KeyEvent event);
   }
}
