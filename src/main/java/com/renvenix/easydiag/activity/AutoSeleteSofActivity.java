/*
 * Lets the user pick exactly the number of software items a package allows and submit the picks
 * for this device. onCreate reads the package from the "data" extra and the serial number from the
 * settings store. It drops entries with an empty name and hands the rest, with the allowed count,
 * to the list adapter. The confirm button compares the adapter's selection with that count, and
 * only an exact match starts request 1010. That request's background step joins the picked ids
 * into one string, and its success branch either opens the upgrade screen or shows why the choice
 * failed.
 */
package com.renvenix.easydiag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.easydiag.adapter.SoftItemAdapter;
import com.renvenix.golo3.utils.StringUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.module.soft.model.OrderStatus;
import com.renvenix.x431pro.module.soft.model.SoftInfo;
import com.renvenix.x431pro.module.soft.model.SoftVersionDetailResult;
import com.renvenix.x431pro.module.soft.DiagSoftService;
import com.renvenix.x431pro.utils.ClickFilter;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.Iterator;

/**
 * 自动选择软件包界面
 */
public class AutoSeleteSofActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private SoftItemAdapter adapter;
    /**
     * Package passed in the "data" extra; its allowed-pick count drives both the adapter and the
     * confirm check.
     */
    private SoftVersionDetailResult selectedPackage;
    /**
     * Device serial number from the settings store, sent with the selection.
     */
    private String serialNo;
    private Button buyButton;
    private DiagSoftService requester;

    @Override
    public Object doInBackground(int requestId) throws HttpRequestException {
        switch (requestId) {
            case 1010:
                // Example: picks with ids 12, 7 and 30 give "12,7,30", since the last id gets no
                // trailing comma; no picks give an empty string.
                String selectedIds = "";
                for (int i = 0; i < adapter.selectedItems.size(); i++) {
                    selectedIds += adapter.selectedItems.size() - 1 == i ? adapter.selectedItems.get(i).getSoftId() : adapter.selectedItems.get(i).getSoftId() + ",";
                }
                return requester.chooseSysConfSoft(serialNo, selectedIds);
            default:
                return null;

        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button reacts, and nothing happens when onCreate received no package
        // and so built no adapter.
        if (v.getId() != R.id.fast_buy || adapter == null) {
            return;
        }
        // A repeated tap that ClickFilter counts as too fast is ignored.
        if (ClickFilter.isFastClick()) {
            return;
        }
        // Example: with 3 allowed picks, 3 selected sends the request, 4 shows the maximum message
        // and 2 the minimum one, both filled with "3".
        if (selectedPackage.getAllowSelectSoftSize() == adapter.selectedItems.size()) {
            LoadingDialog.show(this);
            requestData(1010);
        } else if (adapter.selectedItems.size() > selectedPackage.getAllowSelectSoftSize()) {
            ToastUtils.show(this, String.format(getString(R.string.selete_max_num), "" + selectedPackage.getAllowSelectSoftSize()));
        } else {
            ToastUtils.show(this, String.format(getString(R.string.selete_min_num), "" + selectedPackage.getAllowSelectSoftSize()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soft_pack_select_layout);
        selectedPackage = (SoftVersionDetailResult) getIntent().getSerializableExtra("data");
        serialNo = SettingsStore.getInstance(context.getApplicationContext()).get("serialNo");
        listView = (ListView) findViewById(R.id.listView1);
        requester = new DiagSoftService(this);
        buyButton = (Button) findViewById(R.id.fast_buy);
        buyButton.setOnClickListener(this);
        setTitle(R.string.auto_selete);
        if (null != selectedPackage) {
            // Removes, in place on the package's own list, each entry whose name is null or empty,
            // so the adapter never shows a nameless row; removing through the iterator avoids a
            // concurrent-modification error.
            Iterator<SoftInfo> it = selectedPackage.getDiagSoftVersionDetailLanDTOList().iterator();
            while (it.hasNext()) {
                if (TextUtils.isEmpty(it.next().getSoftName())) {
                    it.remove();
                }
            }
            adapter = new SoftItemAdapter(selectedPackage.getDiagSoftVersionDetailLanDTOList(), AutoSeleteSofActivity.this, selectedPackage.getAllowSelectSoftSize());
            listView.setAdapter(adapter);
        }
        this.buyButton.setText(R.string.ensure);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFailure(int action, int state, Object param) {
        super.onFailure(action, state, param);
        // The loading dialog opened in onClick is closed on failure as well as on success.
        LoadingDialog.dismiss(this);
        Toast.makeText(context, R.string.select_software_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int action, Object object) {
        super.onSuccess(action, object);
        LoadingDialog.dismiss(this);
        switch (action) {
            case 1010:
                OrderStatus status = (OrderStatus) object;
                if (status != null) {
                    // Only code 0 counts as success; the upgrade screen opens and this one
                    // finishes so it is removed from the back stack.
                    boolean success = status.getCode() == 0;
                    if (success) {
                        Toast.makeText(context, R.string.complete_user_info_success, Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(context, UpgradeActivity.class));
                        finish();
                    } else {
                        // A non-empty server message is preferred over the generic failure text,
                        // which is also used when no status arrives.
                        if (!StringUtils.isEmpty(status.getMsg())) {
                            Toast.makeText(context, status.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, R.string.select_software_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(context, R.string.select_software_failed, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
