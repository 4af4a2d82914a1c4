/*
 * Lists the car software records stored for the device serial number, one row per CarIcon. Each
 * row shows a localized name, an icon looked up by resource name, and the version with the package
 * size. onCreate reads the serial from SettingsStore, queries the rows from the database and hands
 * them to ResetIconAdapter. A null or empty result switches the LoadingLayout to its empty text. A
 * broadcast receiver for "exit_diag_tip" is registered in onCreate and unregistered in onDestroy.
 * showExitDialog is static and takes the activity to show the dialog on.
 */
package com.renvenix.easydiag.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.download.SoftDownloadManager;
import com.renvenix.easydiag.base.BaseActivity;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.locale.LocaleUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.soft.model.SoftItem;
import com.renvenix.x431pro.utils.SoundPlayer;
import com.renvenix.x431pro.utils.ActivityNavigator;
import com.renvenix.x431pro.utils.StringSuffixHelper;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.database.DatabaseManager;
import com.renvenix.x431pro.widget.LoadingLayout;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Maintenance ("reset") software list.
 */
public class ResetActivity extends BaseActivity {

    private LoadingLayout loadingLayout;
    private RecyclerView recyclerView;

    /**
     * Created with the activity and never reassigned here, so onDestroy always unregisters it.
     * That call depends on the registration at the end of onCreate having run.
     */
    private BroadcastReceiver exitReceiver = new ExitReceiver(ResetActivity.this);

    // Shows the non-cancelable exit confirmation dialog
    static void showExitDialog(ResetActivity activity) {
        ConfirmDialog dialog = new ConfirmDialog(activity.context);
        dialog.setupView();
        dialog.setCancelable(false);
        dialog.setMessageText(R.string.exit_hint);
        dialog.setConfirmButton(android.R.string.ok, true, new ExitClickListener(activity));
        dialog.show();
        // The dialog is non-cancelable, so the back key and outside touches do not dismiss it.
        // "exit_diag" is played as soon as the dialog is shown, not when it is confirmed.
        SoundPlayer.getInstance().playSound("exit_diag");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.single_recylerview_layout);
        setTitle(R.string.maintenance);

        recyclerView = (RecyclerView) findViewById(R.id.recyleview);
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_root);
        loadingLayout.showContent();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The "serialNo" setting picks whose records are listed; SoftShopFragment.requestData
        // reads the same key.
        String serial = SettingsStore.getInstance(GDApplication.b()).getString("serialNo");
        List<CarIcon> list = DatabaseManager.getInstance(GDApplication.b()).queryCarIcons(serial);
        // The empty state is shown, but setup carries on, so the adapter and the exit receiver are
        // installed in both cases.
        if (null == list || list.size() == 0) {
            loadingLayout.setEmptyText(getResources().getString(R.string.no_download_buy));
            loadingLayout.showEmpty();
        }
        ResetIconAdapter resetIconAdapter = new ResetIconAdapter();
        recyclerView.setAdapter(resetIconAdapter);
        resetIconAdapter.setNewData(list);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("exit_diag_tip");
        context.registerReceiver(exitReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (exitReceiver != null) {
            context.unregisterReceiver(exitReceiver);
        }
    }

    /**
     * Binds CarIcon rows: a localized name, an icon found by drawable name, and the version and
     * size from the matching download package.
     */
    public class ResetIconAdapter extends BaseQuickAdapter {
        /** The screen the adapter lists for, as the row listener reaches it. */
        final ResetActivity activity = ResetActivity.this;

        public ResetIconAdapter() {
            // Starts with an empty list; the rows arrive through setNewData in onCreate.
            super(R.layout.reset_icon_item_e4, new ArrayList());
        }
        @Override
        public void convert(BaseViewHolder helper, Object object) {
            CarIcon item = (CarIcon) object;
            // The Chinese name is used only when the locale language is "zh", ignoring case;
            // otherwise the English name is used. There is no fallback when the chosen name is
            // empty.
            helper.setText(R.id.name, LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? item.chineseName : item.englishName);
            // The drawable name is the softPackageId after stripSfSuffix, lower-cased.
            // getIdentifier returns 0 when no drawable has that name.
            String appImage = StringSuffixHelper.stripSfSuffix(item.softPackageId).toLowerCase();
            helper.setImageResource(R.id.ezdiag_main_item_car_name, getResources().getIdentifier(appImage, "drawable", getPackageName()));

            // A row without a download package gets a blank version text.
            SoftItem softItem = SoftDownloadManager.instance.getSoftPackage(item);
            if (null != softItem) {
                // The installed version (maxVersion) wins; the package version is used only when it is
                // empty. Example: no installed version and package "V10.10" give "V10.10 (" + formatted
                // size + ")".
                helper.setText(R.id.version_code, (StringUtils.isEmpty(item.maxVersion) ? softItem.getVersionNo() : item.maxVersion) +
                        " (" + ActivityNavigator.formatFileSize(softItem.getFileSize()) + ")");
            } else {
                helper.setText(R.id.version_code, "");
            }

            // A new listener is built on each bind with the current row's item, so a recycled view
            // never keeps the item of an earlier row.
            helper.getConvertView().setOnClickListener(new IconClickListener(this, item));
        }
    }
}
