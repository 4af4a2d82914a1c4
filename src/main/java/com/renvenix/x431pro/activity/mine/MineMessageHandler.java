/*
 * Handles MyOrderFragment2's request results. msg.what 101 marks a request error and 100 a
 * response, while msg.arg1 names the request: 1002 for card consumption records and 1003 for the
 * order list. A successful result is stored on the fragment, which then rebuilds its list and
 * views.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431pro.module.card.model.CardConsumeRecordResult;
import com.renvenix.x431pro.module.pay.model.OrderListResult;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class MineMessageHandler extends Handler {
    final MyOrderFragment2 owner;

    MineMessageHandler(MyOrderFragment2 myOrderFragment2) {
        this.owner = myOrderFragment2;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Only a failed order-list request dismisses the loading dialog; other failures are
            // ignored here.
            case 101: { /* 数据请求异常 */
                switch (msg.arg1) {
                    case 1003: /* 获取订单信息 */
                        LoadingDialog.dismiss(this.owner.mContext);
                        break;
                    default:
                        break;
                }
                break;
            }
            case 100: {
                switch (msg.arg1) {
                    case 1002: { /* 卡密码查询消费记录 */
                        // A result code of 0 stores the records and refreshes the fragment; any
                        // other code leaves the previous records in place.
                        CardConsumeRecordResult cardRecordResult = (CardConsumeRecordResult) msg.obj;
                        if (cardRecordResult.getCode() == 0) {
                            this.owner.cardRecords = cardRecordResult.getCardConsumeRecordList();
                            MyOrderFragment2.refreshCardRecords(this.owner);
                            MyOrderFragment2.updateCardRecordViews(this.owner);
                        }
                        break;
                    }
                    case 1003: { /* 获取订单信息 */
                        OrderListResult orderListResult = (OrderListResult) msg.obj;
                        if (orderListResult.getCode() == 0) {
                            this.owner.orderList = orderListResult.getOrderList();
                            MyOrderFragment2.refreshOrderList(this.owner);
                            MyOrderFragment2.updateOrderViews(this.owner);
                        }
                        // The dialog is dismissed whatever the result code, so a non-zero code
                        // still ends the loading state.
                        LoadingDialog.dismiss(this.owner.mContext);
                        break;
                    }
                }
                break;
            }
        }
    }
}
