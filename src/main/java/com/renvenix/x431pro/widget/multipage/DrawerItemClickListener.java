/*
 * Handles a tap on a row in the maintenance-plan side drawer: it closes the right-hand drawer and
 * stores the tapped row's command as a number in the page bean. TestPlanGroupClickListener fills
 * this list from the buttons of the currently selected plan, so position indexes that same button
 * list.
 */
package com.renvenix.x431pro.widget.multipage;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;

/**
 * 检修计划画面侧边列表点击事件监听器.
 * <p>Title: DrawerItemClickListener</p>
 */
final class DrawerItemClickListener implements AdapterView.OnItemClickListener {

    /*
     * 父类对象.
     */
    private final PageViewFactory owner;

    private final DrawerLayout drawerLayout;

    private final BasicPageCompBean pageBean;

    DrawerItemClickListener(PageViewFactory owner, DrawerLayout drawerLayout, BasicPageCompBean pageBean) {
        this.owner = owner;
        this.drawerLayout = drawerLayout;
        this.pageBean = pageBean;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View drawerView, int position, long id) {
        // The exception is thrown before the drawer or the bean is touched.
        final View drawerViewa = DrawerFinder.findDrawerWithGravity(drawerLayout, Gravity.RIGHT);
        if (drawerViewa == null) {
            throw new IllegalArgumentException("No drawer view found with gravity "
                + DrawerFinder.gravityToString(Gravity.RIGHT));
        }
        drawerLayout.closeDrawer(drawerViewa);
        // Reads the selected plan's buttons, takes the one at position and parses its command with
        // Integer.valueOf, which throws NumberFormatException for non-numeric text; e.g. command
        // "12" at row 2 stores 12.
        pageBean.setTestPlanRetDiagBtnSN(Integer.valueOf(pageBean.getTestPlanBean().getArrItemBtn().get(pageBean.getTestPlanBean().getCurrentTestPlanSelectItem()).get(position).getCommand()));

    }
}
