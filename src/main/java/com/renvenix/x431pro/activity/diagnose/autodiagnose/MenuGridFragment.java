/*
 * Shows a diagnose menu as a grid built from the list, type, title, help and first-item values in
 * the fragment's arguments. onAttach reads those arguments, and onActivityCreated binds the
 * adapter and click listener. It then starts a 500 ms thread that sets ready; until then onKeyDown
 * swallows every key. A tap goes to MenuItemClickListener, which stores selectedIndex and clears
 * ready again for a second; onResume restores focus and that selection. The column count follows
 * orientation at creation and on every configuration change.
 */
package com.renvenix.x431pro.activity.diagnose.autodiagnose;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvenix.diagnosemodule.bean.BasicMenuBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.golo3.util.GalleryManager;
import com.renvenix.golo3.utils.StringUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.diagnose.adapter.MenuAdapter;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.report.ReportTextPrinter;

import java.util.ArrayList;

public class MenuGridFragment extends BaseDiagnoseFragment2 {
    private final int TAG_KEY;
    private String menuHelp;
    private ArrayList<BasicMenuBean> menuList;
    private String menuTitle;
    String menuType;
    private MenuAdapter menuAdapter = null;
    private GridView menuGrid = null;
    /**
     * Grid position scrolled to when the adapter is first bound, taken from the "FirstItem"
     * argument.
     */
    int firstItem = 0;
    /**
     * Set true by the unlock threads after their delay and false by an item click; onKeyDown
     * consumes keys while it is false.
     */
    boolean ready = false;
    /**
     * Position of the last tapped item, reapplied as the grid selection in onResume; starts at 0.
     */
    int selectedIndex = 0;
    /**
     * Taken from the "FirstItemForDiag" argument, handed to the adapter and appended to item-click
     * feedback.
     */
    int firstItemForDiag = 0;
    private AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);

    public MenuGridFragment() {
        this.TAG_KEY = 121212;
        this.menuList = null;
    }

    /**
     * Portrait takes its column count from the caricon_count dimension and landscape uses
     * 5. Any other orientation keeps the current count. The adapter is then notified so the items
     * redraw.
     */
    private void updateGridColumns() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // getDimension returns a float, and the cast drops any fraction to give the column
            // count.
            this.menuGrid.setNumColumns((int) this.mContext.getResources().getDimension(R.dimen.caricon_count));
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.menuGrid.setNumColumns(5);
        }
        // The adapter is null when the menu list was empty, so the grid is only re-laid out in
        // that case.
        if (this.menuAdapter != null) {
            this.menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final String getMenuTitle() {
        // The stored title is used only when the diagnose library path is available and the title
        // is non-empty; otherwise the default menu title string is returned.
        return (PathUtils.isPathAvailable(this.mContext, DiagnoseConstants.DIAGNOSE_LIB_PATH) && !TextUtils.isEmpty(this.menuTitle)) ? this.menuTitle : getString(R.string.fragment_title_diagnosemenu);
    }

    @Override
    public final String getMenuText() {
        // A missing or empty list falls back to the base class text.
        return (this.menuList == null || this.menuList.size() == 0) ? super.getMenuText() : ReportTextPrinter.formatMenuList(getActivity(), this.menuList);
    }

    @Override
    public final String getHelpText() {
        return this.menuHelp;
    }

    @Override
    public final boolean isSpecialMenuType() {
        // menuType is dereferenced here, so it must have come from the "MenuType" argument.
        return this.menuType.equals("310") || this.menuType.equals("320");
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.menuGrid = (GridView) getActivity().findViewById(R.id.gridview_menu);
        // With no items, no adapter or click listener is set and the grid keeps its layout
        // visibility.
        if (this.menuList != null && this.menuList.size() > 0) {
            this.menuGrid.setVisibility(View.VISIBLE);
            this.menuAdapter = new MenuAdapter(this.menuList, getActivity());
            // The adapter gets model, firstItemForDiag and menuType before it is attached to the
            // grid.
            this.menuAdapter.model = this.model;
            MenuAdapter menuAdapter = this.menuAdapter;
            menuAdapter.firstItemForDiag = this.firstItemForDiag;
            menuAdapter.menuType = this.menuType;
            this.menuGrid.setAdapter(this.menuAdapter);
            this.menuGrid.setSelection(this.firstItem);
            // The listener is attached only when enableClick is set; otherwise taps on items do
            // nothing.
            if (this.enableClick) {
                this.menuGrid.setOnItemClickListener(this.itemClickListener);
            }
        }
        if (!this.menuType.equals("310")) {
            this.menuType.equals("320");
        }
        if (this.model.getDiagnoseInfo().getDiagnoseStatue() > 1
                && SettingsStore.getInstance(getActivity()).getBoolean("is_provides_translation", false)) {
            String localeCode = LocaleUtils.getLocaleCode();
            if (!localeCode.equalsIgnoreCase("ZH") && !localeCode.equalsIgnoreCase("TW") && !localeCode.equalsIgnoreCase("HK")
                    && !localeCode.equalsIgnoreCase("EN")) {
                localeCode.equalsIgnoreCase("CN");
            }
        }
        // updateGridColumns uses menuGrid, so it must run after the findViewById lookup above.
        updateGridColumns();
        // Starting the unlock thread last keeps keys ignored until 500 ms after setup finishes.
        new MenuFragmentUnlockThread(this).start();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments every field keeps its default, leaving menuList and menuType null.
            this.menuList = (ArrayList) arguments.getSerializable("MenuList");
            this.firstItem = arguments.getInt("FirstItem");
            this.firstItemForDiag = arguments.getInt("FirstItemForDiag");
            this.menuType = arguments.getString("MenuType");
            this.menuTitle = arguments.getString("MenuTitle");
            this.menuHelp = arguments.getString("MenuHelp");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateGridColumns();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_gridlist_menu, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Creates the shared GalleryManager instance if none exists yet.
        if (GalleryManager.instance == null) {
            GalleryManager.instance = new GalleryManager();
        }
        // Removes this fragment's simple class name from the stored "gallery" list.
        Context activity = getActivity();
        String className = (new String[]{MenuGridFragment.class.getName()})[0];
        if (!StringUtils.isEmpty(className)) {
            // Keeps the text after the last dot, so "a.b.MenuGridFragment" becomes
            // "MenuGridFragment".
            String simpleName = className.substring(className.lastIndexOf(".") + 1);
            String gallery = activity.getSharedPreferences("DEFAULT_NAME", Context.MODE_PRIVATE).getString("gallery", "");
            if (!StringUtils.isEmpty(gallery) && gallery.contains(simpleName)) {
                // Only comma-prefixed occurrences are removed: "X,MenuGridFragment" becomes "X",
                // while a list holding the name with no leading comma passes the contains check
                // but is written back unchanged.
                String updatedGallery = gallery.replace(",".concat(String.valueOf(simpleName)), "");
                SharedPreferences.Editor editor = activity.getSharedPreferences("DEFAULT_NAME", Context.MODE_PRIVATE).edit();
                editor.putString("gallery", updatedGallery);
                // commit writes the preference synchronously before onDestroy returns.
                editor.commit();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Before the startup delay ends, and for a second after an item click, every key is
        // consumed without action.
        if (!this.ready) {
            return true;
        }
        // With a nonzero diagnose status, back is sent as feedback. At status 0 it is handled
        // locally unless a data stream is being recorded. It is consumed in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.model.getDiagnoseInfo().getDiagnoseStatue() != 0) {
                this.model.sendFeedback(null, null, 5);
            } else if (!this.model.getDiagnoseInfo().isDatastreamRecord()) {
                this.model.handleBackKey(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // menuGrid was assigned in onActivityCreated, which runs before onResume; this puts the
        // selection back on the last tapped item.
        this.menuGrid.requestFocus();
        this.menuGrid.setSelection(this.selectedIndex);
    }
}
