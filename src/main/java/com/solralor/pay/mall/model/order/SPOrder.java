package com.solralor.pay.mall.model.order;

import java.io.Serializable;

/**
 * An order handed to the payment screen: its master order number and the amount to pay.
 */
public class SPOrder implements Serializable {
    private final String masterOrderSN;
    private final String orderAmount;
    /** The third constructor argument as the caller passes it (false for a presell order). */
    private final boolean flag;

    public SPOrder(String masterOrderSN, String orderAmount, boolean flag) {
        this.masterOrderSN = masterOrderSN;
        this.orderAmount = orderAmount;
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "master_order_sn=" + masterOrderSN + " order_amount=" + orderAmount;
    }
}
