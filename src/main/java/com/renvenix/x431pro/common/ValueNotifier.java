/*
 * Forwards an int to an optional public listener; when none is set, notifications are dropped.
 */
package com.renvenix.x431pro.common;

public class ValueNotifier {
   public ValueNotifier.ValueListener listener;

   public final void notifyListener(int value) {
      if (this.listener != null) {
         this.listener.onValueChanged(value);
      }
   }

   public interface ValueListener {
      void onValueChanged(int value);
   }
}
