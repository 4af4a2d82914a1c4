/*
 * Drives the maintenance-plan screen. Tapping a plan group selects that plan in the page bean,
 * opens the right-hand drawer and fills the drawer list with that plan's button titles, which
 * DrawerItemClickListener later resolves by position. Group 0 is not a plan: group n maps to plan
 * index n - 1.
 */
package com.renvenix.x431pro.widget.multipage;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.renvenix.diagnosemodule.bean.MultiPageCompData.BasicPageCompBean;
import com.renvenix.x431pro.activity.diagnose.adapter.MultiPageListAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.TestPlanExpandableAdapter;
import com.renvenix.x431pro.utils.ActivityNavigator;

import java.util.ArrayList;

/**
 * 检修计划画面列表事件监听器.
 * <p>Title: TestPlanGroupClickListener</p>
 */
final class TestPlanGroupClickListener implements ExpandableListView.OnGroupClickListener {

    /*
     * 父类对象.
     */
    private final PageViewFactory owner;

    private final BasicPageCompBean pageBean;

    private final DrawerLayout drawerLayout;

    private final TestPlanExpandableAdapter expandableAdapter;

    private final ArrayList sideTitleLists;

    private final ListView drawerList;

    TestPlanGroupClickListener(PageViewFactory owner, BasicPageCompBean pageBean, DrawerLayout drawerLayout, TestPlanExpandableAdapter adapter, ArrayList list, ListView drawerList) {
        this.owner = owner;
        this.pageBean = pageBean;
        this.drawerLayout = drawerLayout;
        this.expandableAdapter = adapter;
        this.sideTitleLists = list;
        this.drawerList = drawerList;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        /*If click the first item, do nothing*/
        if (groupPosition == 0) {
            // False leaves the tap to the list's default group handling.
            return false;
        }

        // Stored first so that drawer row clicks read buttons from this plan; e.g. group 3 selects
        // plan 2.
        pageBean.getTestPlanBean().setCurrentTestPlanSelectItem(groupPosition - 1);

        // 打开DrawerLayout布局
        final View drawerView = DrawerFinder.findDrawerWithGravity(drawerLayout, Gravity.RIGHT);
        // Thrown after the selection is saved but before any view changes.
        if (drawerView == null) {
            throw new IllegalArgumentException("No drawer view found with gravity "
                + DrawerFinder.gravityToString(Gravity.RIGHT));
        }
        drawerLayout.openDrawer(drawerView);

        //侧边显示的列表内容
        ArrayList<ArrayList<String>> contents = new ArrayList<>();
        int itemSize = pageBean.getTestPlanBean().getArrItemBtn().get(groupPosition - 1).size();
        for (int i = 0; i < itemSize; i++) {
            String title = pageBean.getTestPlanBean().getArrItemBtn().get(groupPosition - 1).get(i).getTitle();
            ArrayList<String> content = new ArrayList<>();
            content.add(title);
            contents.add(content);
        }

        // The highlight uses the group position, not the plan index.
        expandableAdapter.selectedPosition = groupPosition;
        expandableAdapter.notifyDataSetChanged();
        // 200 dp converted to pixels for this device.
        int drawerListWidth = (int) ActivityNavigator.dpToPx(200.0F, owner.context);
        MultiPageListAdapter adapterDrawer = new MultiPageListAdapter(owner.context, drawerListWidth, sideTitleLists);

        // A fresh adapter replaces the old one on every tap, so only the chosen plan's buttons are
        // shown.
        drawerList.setAdapter(adapterDrawer);
        adapterDrawer.contents = contents;
        adapterDrawer.notifyDataSetChanged();

        // True consumes the tap, so the list neither expands nor collapses the group.
        return true;
    }
}
