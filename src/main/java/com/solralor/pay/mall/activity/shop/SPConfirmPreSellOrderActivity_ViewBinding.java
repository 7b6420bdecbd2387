/*
 * Connects SPConfirmPreSellOrderActivity's thirteen view fields to their layout views and releases
 * them again. The constructor looks up each id under the given root view, which by default is the
 * activity's decor view, and assigns the match to the field. unbind sets the same fields back to
 * null and forgets the activity, so a second call throws.
 */
package com.solralor.pay.mall.activity.shop;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solralor.pay.R;
import com.solralor.pay.mall.widget.NoScrollListView;
import com.solralor.pay.mall.widget.SPArrowRowView;

public class SPConfirmPreSellOrderActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; its being null is how a repeated unbind is
     * detected.
     */
    private SPConfirmPreSellOrderActivity target;

    public SPConfirmPreSellOrderActivity_ViewBinding(SPConfirmPreSellOrderActivity target) {
        // Uses the decor view, so the activity must already have called setContentView, or the
        // required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public SPConfirmPreSellOrderActivity_ViewBinding(SPConfirmPreSellOrderActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view has a different type; the
        // quoted field name goes into that error message.
        target.confirmRl = Utils.findRequiredViewAsType(source, R.id.confirm_rl, "field 'confirmRl'", RelativeLayout.class);
        target.consigneeLayout = Utils.findRequiredViewAsType(source, R.id.consignee_layout, "field 'consigneeLayout'", RelativeLayout.class);
        target.mConsigneeTv = Utils.findRequiredViewAsType(source, R.id.order_consignee_tv, "field 'mConsigneeTv'", TextView.class);
        target.orderAddressRl = Utils.findRequiredViewAsType(source, R.id.order_address_rl, "field 'orderAddressRl'", RelativeLayout.class);
        target.orderAddressTv = Utils.findRequiredViewAsType(source, R.id.order_address_tv, "field 'orderAddressTv'", TextView.class);
        target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.consignee_address_tv, "field 'mAddressTv'", TextView.class);
        target.orderMessageView = Utils.findRequiredViewAsType(source, R.id.order_message_view, "field 'orderMessageView'", SPArrowRowView.class);
        target.tailMoneyTv = Utils.findRequiredViewAsType(source, R.id.tail_money_tv, "field 'tailMoneyTv'", TextView.class);
        target.depositTv = Utils.findRequiredViewAsType(source, R.id.deposit_tv, "field 'depositTv'", TextView.class);
        target.orderInvoiceView = Utils.findRequiredViewAsType(source, R.id.order_invoice_view, "field 'orderInvoiceView'", SPArrowRowView.class);
        target.orderAmountTv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'orderAmountTv'", TextView.class);
        target.submitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
        target.orderProductLayout = Utils.findRequiredViewAsType(source, R.id.order_product_layout, "field 'orderProductLayout'", NoScrollListView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field cleared before the views are released, so
        // any later unbind call hits the exception above.
        SPConfirmPreSellOrderActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.confirmRl = null;
        target.consigneeLayout = null;
        target.mConsigneeTv = null;
        target.orderAddressRl = null;
        target.orderAddressTv = null;
        target.mAddressTv = null;
        target.orderMessageView = null;
        target.tailMoneyTv = null;
        target.depositTv = null;
        target.orderInvoiceView = null;
        target.orderAmountTv = null;
        target.submitTv = null;
        target.orderProductLayout = null;
    }
}
