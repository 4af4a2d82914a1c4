/*
 * Shows the software entries saved in the local shopping-cart table and lets the user select,
 * delete or buy them. The adapter's selectedItems list is the shared selection state:
 * CartChangeListener reacts to its changes by syncing the select-all box and calling updateTotals,
 * and both delete and buy read it. Buying calls requestData(1002), whose doInBackground turns the
 * selected rows into an order. onSuccess then removes those rows from the database and the list
 * and opens PayActivity with the returned order number.
 */
package com.renvenix.easydiag.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.easydiag.adapter.SoftwareListAdapter;
import com.renvenix.framework.cache.SettingsStore;
import com.renvenix.framework.network.request.RequestManager;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.framework.utils.ToastUtils;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.module.pay.model.OrderCreateResult;
import com.renvenix.x431pro.module.soft.DiagSoftService;
import com.renvenix.x431pro.module.soft.model.SoftItem;
import com.renvenix.x431pro.utils.db.ShoppingCarDao;
import com.renvenix.x431pro.utils.db.ShoppingCar;
import com.renvenix.x431pro.utils.db.manager.DaoManager;

import java.util.ArrayList;
import java.util.List;

public class ShopCarActivity extends com.renvenix.x431pro.activity.BaseActivity implements android.view.View.OnClickListener {
    /**
     * Holds the cart rows and the current selection; it is created in onCreate, so every handler
     * here assumes onCreate has run.
     */
    SoftwareListAdapter adapter;
    Button fastBuyButton;
    DiagSoftService orderModule;
    ShoppingCarDao cartDao;
    ListView listView;
    LinearLayout buyLayout;
    TextView totalPriceView;
    TextView priceSumView;
    TextView deleteButton;
    CheckBox selectAllBox;
    LinearLayout selectAllLayout;
    /**
     * Device serial number read from SettingsStore in onCreate and sent with each order.
     */
    String serialNo;

    @Override
    public Object doInBackground(int i) throws HttpRequestException {
        // Tag 1002 is the order request started by the buy button; any other tag falls through to
        // the base class.
        switch (i) {
            case 1002:
                // convert the selected cart entries into order items
                List<ShoppingCar> selectedItems = this.adapter.selectedItems;
                List<SoftItem> softItems = new ArrayList<>();
                // Each selected cart row maps to one SoftItem with the same name, currency, price,
                // software id, language id and version, keeping the selection order.
                for (int j = 0; j < selectedItems.size(); j++) {
                    ShoppingCar cartItem = selectedItems.get(j);
                    SoftItem softItem = new SoftItem();
                    softItem.setSoftName(cartItem.getSoftName());
                    softItem.setCurrencyId(cartItem.getCurrencyId());
                    softItem.setPrice(cartItem.getPrice());
                    softItem.setSoftId(cartItem.getSoftId());
                    softItem.setLanId(cartItem.getLandId());
                    softItem.setVersionNo(cartItem.getVersion());
                    softItems.add(softItem);
                }
                return this.orderModule.createSoftOrderWithWallet(0, this.serialNo, softItems);
            default:
                return super.doInBackground(i);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fast_buy:
                // Buying with nothing selected only shows a toast and sends no request.
                if (adapter.selectedItems == null || adapter.selectedItems.size() <= 0) {
                    ToastUtils.show(this, R.string.common_unselect_any);
                    return;
                } else {
                    requestData(1002);
                    return;
                }
            // A tap on the surrounding row flips the box here first, then selects or clears every
            // row to match.
            case R.id.ll_select_all:
                selectAllBox.toggle();
                adapter.selectAll(selectAllBox.isChecked());
                return;
            // A tap on the checkbox itself has already flipped it, so only its new state is
            // applied to the rows.
            case R.id.seleteBox:
                adapter.selectAll(selectAllBox.isChecked());
                return;
            // tv_right is the delete button. The selected rows are removed from the database
            // first, and the selected list is passed to deleteAll before removeSelected changes
            // the adapter. Then the select-all box is cleared and the totals are redrawn.
            case R.id.tv_right:
                if (adapter.selectedItems.isEmpty()) {
                    ToastUtils.show(this, R.string.common_unselect_any);
                    return;
                } else {
                    if (!adapter.selectedItems.isEmpty()) {
                        cartDao.deleteAll(adapter.selectedItems);
                    }
                    adapter.removeSelected();
                    selectAllBox.setChecked(false);
                    updateTotals();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.shop_car_layout);
        this.listView = (ListView) findViewById(R.id.listView1);
        this.buyLayout = (LinearLayout) findViewById(R.id.buy_layout);
        this.orderModule = new DiagSoftService(this);
        this.totalPriceView = (TextView) findViewById(R.id.totalprice);
        this.priceSumView = (TextView) findViewById(R.id.priceSum);
        this.selectAllLayout = (LinearLayout) findViewById(R.id.ll_select_all);
        this.selectAllLayout.setOnClickListener(this);
        this.selectAllBox = (CheckBox) findViewById(R.id.seleteBox);
        this.selectAllBox.setOnClickListener(this);
        this.fastBuyButton = (Button) findViewById(R.id.fast_buy);
        this.fastBuyButton.setOnClickListener(this);
        // The cart DAO comes from the shared DaoManager session; loadAll below reads every saved
        // cart row.
        this.cartDao = DaoManager.getInstance(this).daoSession.shoppingCarDao;
        this.deleteButton = (TextView) findViewById(R.id.tv_right);
        setTitle(R.string.mine_shop_car);
        List<ShoppingCar> loadAll = cartDao.loadAll();
        // Default text with an empty count, shown when the cart is empty; it is replaced just
        // below when rows exist.
        totalPriceView.setText(String.format(getString(R.string.order_soft_num), new Object[]{""}));
        if (!loadAll.isEmpty()) {
            // Nothing is selected at start, so both totals begin at zero.
            buyLayout.setVisibility(View.VISIBLE);
            deleteButton.setText(R.string.btn_del);
            String format = String.format(getString(R.string.order_soft_num), new Object[]{"0"});
            String format2 = String.format(getString(R.string.order_price_num), new Object[]{"0.0"});
            totalPriceView.setText(format);
            priceSumView.setText(format2);
        }
        deleteButton.setOnClickListener(this);
        adapter = new SoftwareListAdapter(loadAll, this);
        listView.setAdapter(adapter);
        // The listener is attached right after the adapter is built, so every later selection
        // change updates the select-all box and the totals.
        adapter.selectionListener = new CartChangeListener(this);
        serialNo = SettingsStore.getInstance(context.getApplicationContext()).get("serialNo");
    }

    /**
     * Recomputes the selected count, the price sum and the delete label from the adapter's
     * selection. For example, two selected rows priced 10.0 and 5.5 give a count of 2, a sum of
     * 15.5, and a label made of the delete text followed by (2).
     */
    public final void updateTotals() {
        float f = 0.0f;
        for (int i = 0; i < adapter.selectedItems.size(); i++) {
            // Each price is added in double and the sum is stored back as float, so the shown sum
            // is rounded to float precision.
            f = (float) (((double) f) + adapter.selectedItems.get(i).getPrice());
        }
        String format = String.format(getString(R.string.order_soft_num), new Object[]{"" + adapter.selectedItems.size()});
        String format2 = String.format(getString(R.string.order_price_num), new Object[]{String.valueOf(f)});
        totalPriceView.setText(format);
        priceSumView.setText(format2);
        deleteButton.setText(getString(R.string.btn_del) + "(" + adapter.selectedItems.size() + ")");
        // Once the last row is gone, hide both the delete button and the buy bar.
        if (adapter != null && adapter.getCount() == 0) {
            deleteButton.setVisibility(View.GONE);
            buyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the order request tagged 1002 when the screen is destroyed.
        RequestManager.cancelRequest(1002);
    }

    @Override
    public void onSuccess(int i, Object obj) {
        super.onSuccess(i, obj);
        switch (i) {
            case 1002:
                // A null result is ignored. Otherwise the response code chooses the outcome: 0
                // succeeds, -1 and 754 have their own messages, and every other code shows the
                // generic purchase failure.
                OrderCreateResult orderCreateResult = (OrderCreateResult) obj;
                if (orderCreateResult != null) {
                    if (orderCreateResult.getCode() == 0) {
                        // On success the bought rows leave the cart the same way as a delete, and
                        // only then is PayActivity opened with the order number under the extra
                        // orderSn.
                        if (!adapter.selectedItems.isEmpty()) {
                            cartDao.deleteAll(adapter.selectedItems);
                        }
                        adapter.removeSelected();
                        selectAllBox.setChecked(false);
                        updateTotals();
                        String ordersn = orderCreateResult.getOrdersn();
                        Intent intent = new Intent(this, PayActivity.class);
                        intent.putExtra("orderSn", ordersn);
                        startActivity(intent);
                        return;
                    } else if (orderCreateResult.getCode() == -1) {
                        Toast.makeText(this, R.string.feedback_error_tips_658, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (orderCreateResult.getCode() == 754) {
                        Toast.makeText(this, R.string.order_error_code_tips_754, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(this, R.string.buy_fail, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}
