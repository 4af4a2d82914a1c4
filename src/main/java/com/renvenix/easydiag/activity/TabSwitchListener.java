/*
 * Switches the visible fragment when a bottom-bar tab is chosen. It picks the fragments at the new
 * and previous tab positions from MainActivity's fragments array, then hands both, with the
 * activity's support FragmentManager, to a transaction built through the activity's delegate.
 */
package com.renvenix.easydiag.activity;

import com.renvenix.easydiag.view.BottomBar;

import me.yokeyword.fragmentation.o;
import me.yokeyword.fragmentation.t;

final class TabSwitchListener  implements BottomBar.OnTabSelectedListener {
 
    final MainActivity activity;
 
    TabSwitchListener(MainActivity activity) {
        this.activity=activity; 
    }

    @Override
    public final void onTabSelected(int position, int prePosition) {
        MainActivity activity = this.activity;
        // Both positions index the fragments array directly, so each must lie within its bounds.
        me.yokeyword.fragmentation.g selectedFragment = activity.fragments[position];
        me.yokeyword.fragmentation.g previousFragment = this.activity.fragments[prePosition];
        me.yokeyword.fragmentation.e delegate = activity.delegate;
        o transactionDelegate = delegate.e;
        android.support.v4.app.FragmentManager fragmentManager = delegate.b.getSupportFragmentManager();
        transactionDelegate.a(fragmentManager, new t(transactionDelegate, fragmentManager, selectedFragment, previousFragment));
    }
}
