/*
 * Shows a diagnostic package for sale and takes one order through create, pay and cancel. Each
 * network step starts from a request code through the base activity's request, runs in
 * doInBackground on the shared OrderRequester, and its reply comes back to onSuccess or onFailure
 * under the same code. The order number launchOrderNo is the shared state. It comes from the
 * intent extra "LaunchOrderNO", is set when an order is created and cleared when one is cancelled,
 * and it decides which rows and buttons are shown. onResume reads the extra again on every resume,
 * so each change to launchOrderNo is also written back to the intent.
 */
package com.renvenix.x431pro.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.wiget.LoadDialog;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431pro.common.PreferencesManager;
import com.renvenix.x431pro.common.UserSessionUtils;
import com.renvenix.framework.network.http.HttpRequestException;
import com.renvenix.x431.DiagunIV.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.HomePageActivity;
import com.renvenix.x431pro.module.pay.request.OrderRequester;
import com.renvenix.x431pro.module.pay.model.OrderInfo;
import com.renvenix.x431pro.module.pay.model.OrderInfoResponse;
import com.renvenix.x431pro.module.pay.model.OrderInfoResult;
import com.renvenix.x431pro.module.pay.model.OrderResponse;
import com.renvenix.x431pro.module.pay.model.OrderResult;
import com.renvenix.x431pro.module.pay.model.OrderType;
import com.renvenix.x431pro.module.pay.model.OrderTypeResponse;
import com.renvenix.x431pro.module.pay.model.OrderTypeResult;
import com.renvenix.x431pro.module.pay.model.ResultInfo;
import com.renvenix.x431pro.module.pay.model.ResultResponse;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.List;

/**
 * 购买诊断包界面.
 * <p>Title: PlaceOrderActivity.java</p>
 */
public class PlaceOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * All four codes are case labels in doInBackground, onSuccess and onFailure, so they must stay
     * distinct compile-time constants.
     */
    private final int requestOrderType = 201;                                                   //获取诊断包信息
    private final int requestCreateOrder = 202;                                               //创建订单
    private final int requestOrderInfo = 2001;                                               //查询订单状态
    private final int requestCancelOrder = 203;                                                   //取消订单

    private TextView orderRemarks, orderPayTips, cyOrderNum;                           //订单备注，订单tip信息
    private TextView cyOrderTypeId, cyOrderTypeName, cyOrderTypePrice, cyOrderTypeRemark;    //诊断包信息
    /**
     * Filled with orderTypeId from the first order type in the reply and sent when an order is
     * created; both stay at 0 until that reply arrives.
     */
    private double orderTypePrice;                                                                      //商品价格
    private Button orderNowButton, enterPayButton, cancelOrderButton;                       //订购按钮、去支付按钮、取消支付按钮
    private LinearLayout orderNumLayout;                                                    //订单layout
    /**
     * Null or empty means no open order, which selects the goods layout with only the order
     * button.
     */
    String launchOrderNo;                                                                           //订单号
    List<OrderType> orderTypes;                                                                     //订单类型列表
    private int orderTypeId;

    private OrderRequester orderRequester;
    /**
     * Set by createOrder just before the request, because doInBackground reads it off the UI
     * thread.
     */
    private String serialNo;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing extra yields null, which the empty check below treats the same as no order.
        if (getIntent() != null)
            launchOrderNo = getIntent().getStringExtra("LaunchOrderNO");

        cyOrderTypeId = (TextView) findViewById(R.id.cy_order_type_id);
        orderNumLayout = (LinearLayout) findViewById(R.id.order_num_layout);
        orderRequester = new OrderRequester(context);
        cyOrderNum = (TextView) findViewById(R.id.cy_order_num);
        cyOrderTypeName = (TextView) findViewById(R.id.cy_order_type_name);
        cyOrderTypePrice = (TextView) findViewById(R.id.cy_order_type_price);
        cyOrderTypeRemark = (TextView) findViewById(R.id.cy_order_type_remark);
        orderRemarks = (TextView) findViewById(R.id.order_remarks);
        orderPayTips = (TextView) findViewById(R.id.order_pay_tips);
        orderNowButton = (Button) findViewById(R.id.order_now);
        enterPayButton = (Button) findViewById(R.id.enter_pay);
        cancelOrderButton = (Button) findViewById(R.id.cancel_order);
        orderNowButton.setOnClickListener(this);
        enterPayButton.setOnClickListener(this);
        cancelOrderButton.setOnClickListener(this);

        // With an order number the page shows order details and asks for its status; without one
        // it shows goods details. Both paths then load the order type below.
        if (!StringUtils.isEmpty(launchOrderNo)) {
            setTitle(R.string.buy_order);
            cyOrderTypeId.setText(R.string.order_info);
            orderNumLayout.setVisibility(View.VISIBLE);
            super.request(requestOrderInfo);
        } else {
            setTitle(R.string.finish_order);
            cyOrderTypeId.setText(R.string.good_info);
            orderNumLayout.setVisibility(View.GONE);
        }

        /****************** 获取商品信息 ***************/
        super.request(requestOrderType);
        // Every reply and failure branch dismisses this dialog, so it closes as soon as the first
        // reply comes back.
        LoadDialog.show(this, getString(R.string.pull_to_refresh_refreshing_label));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_now:
                // Uses the id and price from the last order type reply, which the call stores back
                // into the fields it reads.
                createOrder(orderTypeId, orderTypePrice);
                break;

            case R.id.cancel_order:
                cancelOrder(launchOrderNo);
                break;

            // The serial number and launch token come from preferences and default to empty; order
            // number 123 is passed as "launchOrderNo=123".
            case R.id.enter_pay:
                // The order is paid on the back-end's purchase page, with the service token.
                UserSessionUtils.startPurchase(this, "", PreferencesManager.getInstance(context).getString("serialNo", ""),
                        PreferencesManager.getInstance(context).getString("launchToken", ""), "launchOrderNo=" + launchOrderNo);
                break;

            default:
                break;
        }
    }

    /**
     * 创建订单
     *
     * @param orderTypeId    订单类型id
     * @param orderTypePrice 价格
     */
    private void createOrder(int orderTypeId, double orderTypePrice) {
        if (GDApplication.isDemoMode()) {
            // Demo mode uses this fixed serial instead of the stored one.
            serialNo = "968490000025";
        } else {
            serialNo = PreferencesManager.getInstance(context).getString("serialNo", "");
        }
        // Stored in fields because doInBackground builds the request from them, so they must be
        // set before request is called.
        this.orderTypeId = orderTypeId;
        this.orderTypePrice = orderTypePrice;
        super.request(requestCreateOrder);
        LoadDialog.show(this, getString(R.string.pull_to_refresh_refreshing_label));
    }

    /**
     * 取消订单
     */
    private void cancelOrder(String launchOrderNo) {
        // Without an order number nothing is sent and only an error tip is shown.
        if (StringUtils.isEmpty(launchOrderNo)) {
            NToast.shortToast(context, R.string.cy_error_code_tips_405);
            return;
        }
        super.request(requestCancelOrder);
        LoadDialog.show(this, getString(R.string.pull_to_refresh_refreshing_label));
    }

    @Override
    public Object doInBackground(int id) throws HttpRequestException {
        // Any exception is printed and falls through to super.doInBackground(id), so the reply
        // handlers then get whatever the base returns.
        try {
            switch (id) {
                case requestOrderType:
                    return orderRequester.getOrderTypes();

                case requestCreateOrder:
                    // Id and price are sent as strings, for example id 5 and price 99.0 become "5"
                    // and "99.0".
                    return orderRequester.createOrder(serialNo, String.valueOf(orderTypeId), String.valueOf(orderTypePrice));

                case requestOrderInfo:
                    // These two steps build a fresh requester before calling it.
                    orderRequester = new OrderRequester(context);
                    return orderRequester.getOrderInfo(launchOrderNo);

                case requestCancelOrder:
                    orderRequester = new OrderRequester(context);
                    return orderRequester.cancelOrder(launchOrderNo);

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.doInBackground(id);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Each branch dismisses the loading dialog and returns early on a null result or a nonzero
        // code, leaving the page as it was.
        switch (requestCode) {
            case requestOrderType:
                LoadDialog.dismiss(this);
                if (result == null) return;
                OrderTypeResult orderTypeResult = ((OrderTypeResponse) result).getCyOrderTypeResult();
                if (orderTypeResult == null || orderTypeResult.getCode() != 0) return;
                orderTypes = orderTypeResult.getCyOrderTypes();
                OrderType orderType;
                // Only the first order type is shown and used; an empty list leaves the page
                // unchanged.
                if (orderTypes.size() > 0 && orderTypes.size() > 0) {
                    orderType = orderTypes.get(0);
                    cyOrderTypeName.setText(orderType.getOrderTypeName());
                    // For example a price of 99.0 is shown as "￥99.0".
                    cyOrderTypePrice.setText("￥" + orderType.getOrderTypePrice());
                    cyOrderTypeRemark.setText(orderType.getRemark());
                    orderTypePrice = orderType.getOrderTypePrice();
                    orderTypeId = orderType.getOrderTypeId();
                    // An open order shows its number, the remarks and tips, and the pay and cancel
                    // buttons in place of the order button.
                    if (!StringUtils.isEmpty(launchOrderNo)) {
                        orderNumLayout.setVisibility(View.VISIBLE);
                        cyOrderNum.setText(launchOrderNo);

                        orderRemarks.setVisibility(View.VISIBLE);
                        orderPayTips.setVisibility(View.VISIBLE);
                        orderNowButton.setVisibility(View.GONE);
                        enterPayButton.setVisibility(View.VISIBLE);
                        cancelOrderButton.setVisibility(View.VISIBLE);
                    } else {
                        orderNumLayout.setVisibility(View.GONE);
                        orderNowButton.setVisibility(View.VISIBLE);
                        enterPayButton.setVisibility(View.GONE);
                        cancelOrderButton.setVisibility(View.GONE);

                        orderRemarks.setVisibility(View.GONE);
                        orderPayTips.setVisibility(View.GONE);
                    }
                }
                break;

            case requestCreateOrder:
                LoadDialog.dismiss(this);
                if (result == null) return;
                OrderResult orderReuslt = ((OrderResponse) result).getCyOrderResult();
                if (orderReuslt == null || orderReuslt.getCode() != 0) return;
                // Kept so that pay and cancelOrder can use it; the page now shows the order.
                launchOrderNo = orderReuslt.getLaunchOrderNo();
                // Writing the number back to the intent keeps the order on screen across the next
                // onResume, which reads the extra again.
                getIntent().putExtra("LaunchOrderNO", launchOrderNo);
                String _serialNo = orderReuslt.getSerialNo();
                String orderCreateTime = orderReuslt.getOrderCreateTime();
                orderNumLayout.setVisibility(View.VISIBLE);
                cyOrderNum.setText(launchOrderNo);
                // The order_remarks string is formatted with the creation time returned by the
                // server.
                orderRemarks.setText(String.format(getString(R.string.order_remarks), orderCreateTime));
                orderRemarks.setVisibility(View.VISIBLE);
                orderPayTips.setVisibility(View.VISIBLE);
                orderNowButton.setVisibility(View.GONE);
                enterPayButton.setVisibility(View.VISIBLE);
                cancelOrderButton.setVisibility(View.VISIBLE);
                break;

            case requestCancelOrder:
                LoadDialog.dismiss(this);
                if (result == null) return;
                ResultInfo resultInfo = ((ResultResponse) result).getCyResult();
                if (resultInfo.getCode() != 0) return;
                orderNowButton.setVisibility(View.VISIBLE);
                enterPayButton.setVisibility(View.GONE);
                cancelOrderButton.setVisibility(View.GONE);

                orderRemarks.setVisibility(View.GONE);
                orderPayTips.setVisibility(View.GONE);
                orderNumLayout.setVisibility(View.GONE);
                // Clearing both the field and the extra makes a later onResume show the goods
                // layout again.
                launchOrderNo = "";
                getIntent().removeExtra("LaunchOrderNO");
                break;

            case requestOrderInfo:
                LoadDialog.dismiss(this);
                if (result == null) return;
                OrderInfoResult orderInfoResult = ((OrderInfoResponse) result).getCyOrderInfoResult();
                if (orderInfoResult == null || orderInfoResult.getCode() != 0) return;
                OrderInfo orderInfo = orderInfoResult.getCyOrderInfo();
                // The server knows no such order, so the order button returns while launchOrderNo
                // and the number row are left as they were.
                if (orderInfo == null) {
                    orderNowButton.setVisibility(View.VISIBLE);
                    enterPayButton.setVisibility(View.GONE);
                    cancelOrderButton.setVisibility(View.GONE);

                    orderRemarks.setVisibility(View.GONE);
                    orderPayTips.setVisibility(View.GONE);
                    return;
                }
                orderRemarks.setVisibility(View.VISIBLE);
                orderPayTips.setVisibility(View.VISIBLE);
                orderRemarks.setText(String.format(getString(R.string.order_remarks), orderInfo.getOrderCreateTime()));
                orderNowButton.setVisibility(View.GONE);
                enterPayButton.setVisibility(View.VISIBLE);
                cancelOrderButton.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object msg) {
        // The base handler runs first; each branch then reads the error code from the same
        // response type that the success branch uses.
        super.onFailure(requestCode, errorCode, msg);
        switch (requestCode) {
            case requestOrderType:
                LoadDialog.dismiss(this);
                if (msg == null) return;
                OrderTypeResult orderTypeResult = ((OrderTypeResponse) msg).getCyOrderTypeResult();
                if (orderTypeResult != null)
                    HomePageActivity.showErrorCodeTip(context, orderTypeResult.getCode());
                break;

            case requestCreateOrder:
                LoadDialog.dismiss(this);
                if (msg == null) return;
                OrderResult orderReuslt = ((OrderResponse) msg).getCyOrderResult();
                if (orderReuslt != null)
                    HomePageActivity.showErrorCodeTip(context, orderReuslt.getCode());
                break;
            case requestCancelOrder:
                LoadDialog.dismiss(this);
                if (msg == null) return;
                ResultInfo resultInfo = ((ResultResponse) msg).getCyResult();
                if (resultInfo != null)
                    HomePageActivity.showErrorCodeTip(context, resultInfo.getCode());
                break;

            case requestOrderInfo:
                LoadDialog.dismiss(this);
                if (msg == null) return;
                OrderInfoResult orderInfoResult = ((OrderInfoResponse) msg).getCyOrderInfoResult();
                if (orderInfoResult != null)
                    HomePageActivity.showErrorCodeTip(context, orderInfoResult.getCode());
                break;

            default:
                break;
        }
    }

    @Override
    public final void request(int requestCode) {
        super.request(requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        setBottomBarVisibility(8);
    }
}
