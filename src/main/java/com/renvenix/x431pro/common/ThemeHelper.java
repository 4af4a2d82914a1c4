/*
 * Maps the stored theme_type setting to a style and a color resource, using 5 when the setting is
 * absent.
 */
package com.renvenix.x431pro.common;

import android.content.Context;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.x431.DiagunIV.R;

public final class ThemeHelper {
   /**
    * Indexes 1 to 5 select named styles; any other value, including 0, gets the base LaunchTheme.
    */
   private static int getThemeStyle(int index) {
      switch(index) {
         case 1:
            return R.style.LaunchTheme_BlueJewelry;
         case 2:
            return R.style.LaunchTheme_BlueViolet;
         case 3:
            return R.style.LaunchTheme_GreenGrassland;
         case 4:
            return R.style.LaunchTheme_BlueLargeIcon;
         case 5:
            return R.style.LaunchTheme_HDBlue;
         default:
            return R.style.LaunchTheme;
      }
   }

   public static void applyTheme(Context context) {
      // Must run before the views are inflated for the style to apply to them.
      context.setTheme(getThemeStyle(SettingsStore.getInstance(context).getInt("theme_type", 5)));
   }

   public static int getThemeColor(Context context) {
      // Values outside 1 to 5 fall back to red, the same color as index 1, even though their style
      // is the base theme.
      switch(SettingsStore.getInstance(context).getInt("theme_type", 5)) {
         case 1:
            return R.color.red;
         case 2:
            return R.color.blue_violet;
         case 3:
            return R.color.glossy_green;
         case 4:
            return com.renvenix.general.lib.R.color.classic_blue;
         case 5:
            return R.color.cl_hd_theme_blue;
         default:
            return R.color.red;
      }
   }
}
