/*
 * Runs the confirm screen for a pre-sell order whose promotion id and quantity arrive as intent
 * extras. It first loads the consignee addresses and picks the default one, then requests the
 * pre-sell products and then the fees. Address, buyer message and invoice are edited in other
 * screens; each answer updates the shared fields and calls loadFeeData again, because the fee
 * request carries those fields. Submitting posts the order, reads back a master order number, asks
 * for its payable amount, and opens either the payment list or the order list.
 */
package com.solralor.pay.mall.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.pay.App;
import com.solralor.pay.R;
import com.solralor.pay.bean.ConsigneeAddress;
import com.solralor.pay.mall.activity.common.SPBaseActivity;
import com.solralor.pay.mall.activity.common.SPPayListActivity;
import com.solralor.pay.mall.activity.common.SPTextAreaViewActivity;
import com.solralor.pay.ui.activity.ConsigneeAddressListActivity;
import com.solralor.pay.mall.activity.person.order.SPOrderListActivity;
import com.solralor.pay.mall.adapter.ConfirmOrderProductAdapter;
import com.solralor.pay.mall.http.base.SPFailuredListener;
import com.solralor.pay.mall.http.base.SPSuccessListener;
import com.solralor.pay.mall.http.person.SPPersonRequest;
import com.solralor.pay.mall.http.shop.SPShopRequest;
import com.solralor.pay.mall.model.SPProduct;
import com.solralor.pay.mall.model.order.SPOrder;
import com.solralor.pay.mall.model.shop.SPConfirmPrice;
import com.solralor.pay.mall.utils.SPOrderUtils;
import com.solralor.pay.mall.widget.NoScrollListView;
import com.solralor.pay.mall.widget.SPArrowRowView;
import com.loopj.android.http.RequestParams;
import com.soubao.tpshop.utils.SPStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the order state (address, message, invoice, products, quantity) that getRequestParameter
 * turns into request parameters for both the fee and submit calls.
 */
public class SPConfirmPreSellOrderActivity extends SPBaseActivity implements View.OnClickListener
{
    @BindView(R.id.confirm_rl)
    RelativeLayout confirmRl;
    @BindView(R.id.consignee_layout)
    RelativeLayout consigneeLayout;
    @BindView(R.id.order_consignee_tv)
    TextView mConsigneeTv;
    @BindView(R.id.order_address_rl)
    RelativeLayout orderAddressRl;
    @BindView(R.id.order_address_tv)
    TextView orderAddressTv;
    @BindView(R.id.consignee_address_tv)
    TextView mAddressTv;
    @BindView(R.id.order_message_view)
    SPArrowRowView orderMessageView;
    @BindView(R.id.tail_money_tv)
    TextView tailMoneyTv;
    @BindView(R.id.deposit_tv)
    TextView depositTv;
    @BindView(R.id.order_invoice_view)
    SPArrowRowView orderInvoiceView;
    @BindView(R.id.order_amount_tv)
    TextView orderAmountTv;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    @BindView(R.id.order_product_layout)
    NoScrollListView orderProductLayout;
    /*
         * 预售
         */
    private String promId;
    private String invoiceType = "3";
    private String invoiceTitle;
    private String invoiceDesc;
    /**
     * Passed to the invoice screen as its starting choice, and replaced by that screen's answer.
     */
    private boolean isInvoice = true;
    private String taxpayer;
    private SPConfirmPrice confirmPrice;
    private List<SPProduct> products = new ArrayList<>();
    private List<ConsigneeAddress> consignees;
    private ConsigneeAddress consigneeAddress;
    private String message;
    /**
     * Kept as the raw string from the intent because it is sent unchanged as goods_num;
     * updateProductView parses it into each product's quantity.
     */
    private String num;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setCustomTitle(true, true, getString(R.string.title_confirm_order));
        super.onCreate(savedInstanceState);
        // The content view has to exist before ButterKnife.bind, since the binding looks up every
        // field under the window's decor view.
        setContentView(R.layout.activity_spconfirm_pre_sell_order);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initSubViews()
    {
        if (getIntent() != null)
        {
            promId = getIntent().getStringExtra("promId");
            // Both extras stay null if the intent lacks them; the null values are still put into
            // the requests later.
            num=getIntent().getStringExtra("num");
        }
        // The confirm area stays hidden until the product request answers, whether it succeeds or
        // fails.
        confirmRl.setVisibility(View.GONE);
        orderMessageView.setSubText(getString(R.string.send_seler_message));
        orderInvoiceView.setSubText("不开发票");
    }

    @Override
    public void initEvent()
    {
        consigneeLayout.setOnClickListener(this);
        orderMessageView.setOnClickListener(this);
        orderInvoiceView.setOnClickListener(this);
        submitTv.setOnClickListener(this);
    }

    @Override
    public void initData()
    {
        // Address loading comes first so that the default address is known before the product and
        // fee requests run; every branch below goes on to getConfirmData.
        SPPersonRequest.getConsigneeAddressList(new SPSuccessListener()
        {
            @Override
            public void onResponse(String tag, Object o)
            {
                if (o != null)
                {
                    consignees = (List<ConsigneeAddress>) o;
                    if (consignees.size() > 0)
                    {
                        // Every address is checked, so if several are marked "1" the last one in
                        // the list becomes the default; if none is marked, consigneeAddress stays
                        // null and the no-address text is shown.
                        for (ConsigneeAddress consign : consignees)
                        {
                            if (consign.is_default() != null)
                            {
                                if (consign.is_default().equals("1"))
                                {
                                    consigneeAddress = consign;
                                }
                            }
                        }
                    }
                    updateProductView();
                    getConfirmData();
                }
                else
                {
                    // A null list still loads the order data, as a failed lookup does below.
                    orderAddressRl.setVisibility(View.GONE);
                    orderAddressTv.setVisibility(View.VISIBLE);
                    updateProductView();
                    getConfirmData();
                    confirmRl.setVisibility(View.VISIBLE);
                }
            }
        }, new SPFailuredListener()
        {
            @Override
            public void onResponse(String errMsg, int errorCode)
            {
                showFailedToast(errMsg);
                orderAddressRl.setVisibility(View.GONE);
                orderAddressTv.setVisibility(View.VISIBLE);
                updateProductView();
                getConfirmData();
                confirmRl.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Sends the promotion id as prom_id here, while the fee and submit requests send the same
     * value as pre_sell_id.
     */
    private void getConfirmData()
    {
        showLoadingSmallToast();
        RequestParams params = new RequestParams();
        params.put("prom_id", promId);
        params.put("goods_num", num);

        SPShopRequest.getConfirmPreSellOrderData(params, new SPSuccessListener()
        {
            @Override
            public void onResponse(String tag, Object o)
            {
                hideLoadingSmallToast();
                // The response replaces the empty list from the field initializer, so the adapter
                // is rebuilt with the real products before fees are asked for.
                products = (List<SPProduct>) o;
                updateProductView();
                loadFeeData();
                confirmRl.setVisibility(View.VISIBLE);
            }
        }, new SPFailuredListener(this)
        {
            @Override
            public void onResponse(String errMsg, int errorCode)
            {
                hideLoadingSmallToast();
                if (!SPStringUtils.isEmpty(errMsg))
                {
                    showFailedToast(errMsg);
                }
                updateProductView();
                confirmRl.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reached only after a successful product load or after a result screen answers; it sends the
     * non-submit parameters, so no act or invoice fields are included.
     */
    private void loadFeeData()
    {
        RequestParams params = getRequestParameter(false);
        showLoadingSmallToast();
        SPShopRequest.getPreSellOrderFee(params, new SPSuccessListener()
        {
            @Override
            public void onResponse(String tag, Object o)
            {
                hideLoadingSmallToast();
                if (o != null)
                {
                    confirmPrice = (SPConfirmPrice) o;
                    refreshPrice();
                    // The submit button is switched on only by a non-null fee answer and off by a
                    // failed one; a null answer leaves its state as it was.
                    submitTv.setEnabled(true);
                }

            }
        }, new SPFailuredListener(this)
        {
            @Override
            public void onResponse(String errMsg, int errorCode)
            {
                hideLoadingSmallToast();
                showFailedToast(errMsg);
                submitTv.setEnabled(false);
            }
        });

    }

    /**
     * Safe to call again at any time: it redraws the address block from consigneeAddress and sets
     * a new adapter over the current list.
     */
    private void updateProductView()
    {
        if (consigneeAddress != null)
        {
            orderAddressRl.setVisibility(View.VISIBLE);
            orderAddressTv.setVisibility(View.GONE);
            mConsigneeTv.setText((consigneeAddress.getConsignee() + "  " + consigneeAddress.getMobile()));
            mAddressTv.setText(consigneeAddress.getAddressDetail());
        }
        else
        {
            orderAddressRl.setVisibility(View.GONE);
            orderAddressTv.setVisibility(View.VISIBLE);
        }
        for(int i=0;i<products.size();i++){
            // Overwrites each product's quantity with the requested count, e.g. num "2" makes
            // every row show 2; when the list is empty num is not parsed.
            products.get(i).setGoodsNum(Integer.valueOf(num));
        }
        orderProductLayout.setAdapter(new ConfirmOrderProductAdapter(this, products, true));
    }


    /**
     * The tail-money line shows the balance price, while the deposit line and the bold red payable
     * line both show the order amount.
     */
    private void refreshPrice()
    {
        if (confirmPrice != null)
        {
            tailMoneyTv.setText("\u00a5" + confirmPrice.getBalancePrice());
            depositTv.setText("\u00a5" + confirmPrice.getOrderAmount());
            orderAmountTv.setText(Html.fromHtml("应付金额：" + "<strong><font color=#ff2e2e> \u00a5" + confirmPrice.getOrderAmount() + "</font></strong>"));

        }
    }

    @Override
    public void onClick(View v)
    {
        Intent intent;
        switch (v.getId())
        {
            case R.id.consignee_layout:
                intent = new Intent(this, ConsigneeAddressListActivity.class);
                intent.putExtra("getAddress", "1");
                // The request codes are not read back; onActivityResult matches on the result
                // code, so each called screen must return 102, 105 or 106 itself.
                startActivityForResult(intent, 102);
                break;
            case R.id.order_invoice_view:
                intent = new Intent(this, SPOrderInvoceActivity.class);
                intent.putExtra("isInvoce", isInvoice);
                startActivityForResult(intent, 105);
                break;
            case R.id.order_message_view:
                intent = new Intent(this, SPTextAreaViewActivity.class);
                String textTips = orderMessageView.getSubText();
                // While the row still shows its placeholder, no message extra is passed, so the
                // text screen opens empty instead of showing the placeholder as text.
                if (!textTips.equals(getString(R.string.send_seler_message)))
                {
                    intent.putExtra("message", textTips);
                }
                startActivityForResult(intent, 106);
                break;
            case R.id.submit_tv:
                orderCommit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The called screens report which of them answered through the result code
        switch (resultCode)
        {
            case 102:
                consigneeAddress = (ConsigneeAddress) data.getSerializableExtra("consignee");
                updateProductView();
                loadFeeData();
                break;
            case 106:
                message = data.getStringExtra("content");
                // An empty message brings back the placeholder, but message stays "" and is sent
                // as an empty user_note.
                if (message.isEmpty())
                {
                    orderMessageView.setSubText(getString(R.string.send_seler_message));
                }
                else
                {
                    orderMessageView.setSubText(message);
                }
                loadFeeData();
                break;
            case 105:
                // If the extra is missing, the choice falls back to true, which is also the
                // field's starting value.
                isInvoice = data.getBooleanExtra("isInvoce", true);
                invoiceTitle = data.getStringExtra("invoce_title");
                taxpayer = data.getStringExtra("taxpayer");
                invoiceDesc = data.getStringExtra("invoce_desc");
                // The no-invoice label is shown unless both title and description came back.
                if (invoiceTitle == null || invoiceDesc == null)
                {
                    orderInvoiceView.setSubText("不开发票");
                }
                else
                {
                    orderInvoiceView.setSubText(invoiceTitle + "—" + invoiceDesc);
                }
                loadFeeData();
                break;
        }
    }

    private void orderCommit()
    {
        // Without an address nothing is sent, so submitting needs a chosen or default consignee
        // even though fee requests can be sent without one.
        if (consigneeAddress == null)
        {
            showToast("请选择收货地址");
            return;
        }
        RequestParams params = getRequestParameter(true);
        showLoadingSmallToast();
        SPShopRequest.submitPreSellOrder(params, new SPSuccessListener()
        {
            @Override
            public void onResponse(String tag, Object o)
            {
                hideLoadingSmallToast();
                // The success payload is taken to be the master order number, which startUpPay
                // then uses to look up the amount owed.
                String masterOrderSN = (String) o;
                startUpPay(masterOrderSN);
            }
        }, new SPFailuredListener(this)
        {
            @Override
            public void onResponse(String errMsg, int errorCode)
            {
                hideLoadingSmallToast();
                showFailedToast(errMsg);
            }
        });
    }

    /**
     * Shared by the fee and submit requests, so the fee is always worked out from the same
     * address, quantity and note that will be submitted.
     */
    private RequestParams getRequestParameter(boolean isSubmitOrder)
    {
        RequestParams params = new RequestParams();
        if (isSubmitOrder)
        {
            params.put("act", "submit_order");
            // For submission the invoice fields are sent only when the title is non-empty;
            // otherwise just the no-invoice description is sent, whatever taxpayer or description
            // is held.
            if (invoiceTitle == null || invoiceTitle.isEmpty())
            {
                params.put("invoice_desc", "不开发票");
            }
            else
            {
                params.put("invoice_title", invoiceTitle);
                params.put("taxpayer", taxpayer);
                params.put("invoice_desc", invoiceDesc);
            }
        }
        // address_id is left out entirely when no address is set, instead of being sent empty.
        if (consigneeAddress != null)
        {
            params.put("address_id", consigneeAddress.getAddress_id());
        }
        params.put("goods_num", num);
        params.put("pre_sell_id", promId);
        if (message != null)
        {
            params.put("user_note", message);
        }
        else
        {
            params.put("user_note", "");
        }
        return params;
    }

    private void startUpPay(final String masterOrderSN)
    {
        SPShopRequest.getOrderAmountWithMasterOrderSN(masterOrderSN, new SPSuccessListener()
        {
            @Override
            public void onResponse(String tag, Object o)
            {
                if (o != null)
                {
                    // The amount text is parsed as a double: "58.50" opens payment, while "0" or
                    // "0.00" goes to the order list because nothing is left to pay. A null payload
                    // does nothing.
                    if (o != null && Double.valueOf(o.toString()) > 0)
                    {
                        String orderAmount = o.toString();
                        SPOrder order = new SPOrder(masterOrderSN, orderAmount, false);
                        gotoPay(order);
                    }
                    else
                    {
                        startupOrderList();
                    }
                }
            }
        }, new SPFailuredListener(this)
        {
            @Override
            public void onResponse(String errMsg, int errorCode)
            {
                showFailedToast(errMsg);
            }
        });
    }

    private void gotoPay(SPOrder order)
    {
        App.instance.setFellBack(2);
        Intent intent = new Intent(this, SPPayListActivity.class);
        intent.putExtra("order", order);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so going back from payment does not
        // return to an order that was already submitted.
        finish();
    }

    private void startupOrderList()
    {
        Intent intent = new Intent(this, SPOrderListActivity.class);
        // Opens the order list on its all-statuses filter, so the new order appears whatever state
        // it is in.
        intent.putExtra("orderStatus", SPOrderUtils.OrderStatus.all.value());
        startActivity(intent);
        finish();
    }
}
