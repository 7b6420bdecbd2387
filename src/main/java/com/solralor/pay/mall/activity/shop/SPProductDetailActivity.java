/*
 * Shows one goods fetched by id and keeps the state the spec and cart dialog reads. The view and
 * data fields start out null and are filled only when the detail request succeeds. Until then the
 * buy button does nothing, and the getters hand out null or an empty selection.
 */
package com.solralor.pay.mall.activity.shop;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.solralor.library.utils.ImageLoader;
import com.solralor.pay.R;
import com.solralor.pay.mall.activity.common.SPBaseActivity;
import com.solralor.pay.mall.http.base.SPFailuredListener;
import com.solralor.pay.mall.http.base.SPSuccessListener;
import com.solralor.pay.mall.http.shop.SPShopRequest;
import com.solralor.pay.mall.model.SPProduct;
import com.solralor.pay.mall.model.SPSpecPriceModel;
import com.solralor.pay.mall.model.shop.SPProductSpec;
import com.solralor.pay.mall.utils.SPUtils;
import com.solralor.pay.ui.dialog.AddShoppingCartDialog;
import com.soubao.tpshop.utils.SPStringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain goods detail: loads the goods of extra "goods_id", shows its name, price and image, and opens
 * the spec/cart dialog, for which it holds the goods, its spec groups, spec prices and the
 * selection (first item of each group at the start).
 */
public class SPProductDetailActivity extends SPBaseActivity {
    private TextView nameTv;
    private TextView priceTv;
    private ImageView productImg;

    /**
     * Stays null until a detail response arrives, and also stays null when the request fails.
     */
    private SPProduct product;
    private Map<String, List<SPProductSpec>> specGroupMap;
    private Map<String, SPSpecPriceModel> specPriceMap;
    /**
     * Final and only cleared and refilled, so a reference taken through getSelectSpecMap keeps
     * seeing the current selection.
     */
    private final Map<String, String> selectSpecMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomTitle(true, true, "商品详情");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_product_detail);
        init();
    }

    @Override
    public void initSubViews() {
        nameTv = findViewById(R.id.sp_detail_name_tv);
        priceTv = findViewById(R.id.sp_detail_price_tv);
        productImg = findViewById(R.id.sp_detail_img);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.sp_detail_buy_btn).setOnClickListener(v -> {
            // While product is null (still loading or failed), a tap is ignored rather than
            // opening an empty dialog.
            if (product != null) {
                new AddShoppingCartDialog.Builder().setDialogData(this, product).create().show(getSupportFragmentManager(), "spec");
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        // The id comes from the "goods_id" extra.
        SPShopRequest.getGoodsDetail(getIntent().getStringExtra("goods_id"), new SPSuccessListener() {
            @Override
            public void onResponse(String msg, Object response) {
                // The casts match the Map that SPShopRequest.getGoodsDetail builds: "product",
                // "spec_group" and "spec_price".
                Map<String, Object> detail = (Map<String, Object>) response;
                product = (SPProduct) detail.get("product");
                specGroupMap = (Map<String, List<SPProductSpec>>) detail.get("spec_group");
                specPriceMap = (Map<String, SPSpecPriceModel>) detail.get("spec_price");
                // Clearing first drops a selection left from an earlier response.
                selectSpecMap.clear();
                // Groups come in the server's order. For example, a group "Color" whose items have
                // ids "12" and "13" makes the selection {"Color": "12"}.
                for (Map.Entry<String, List<SPProductSpec>> group : specGroupMap.entrySet()) {
                    // A group with no items gets no entry in the selection.
                    if (!group.getValue().isEmpty()) {
                        selectSpecMap.put(group.getKey(), group.getValue().get(0).getItemID());
                    }
                }
                nameTv.setText(product.getGoodsName());
                // The price is shown behind a yuan sign, so "99.00" becomes "¥99.00".
                priceTv.setText("\u00a5" + product.getShopPrice());
                // Without an image path the view keeps whatever the layout gives it.
                if (!SPStringUtils.isEmpty(product.getOriginalImg())) {
                    ImageLoader.INSTANCE.loadImage(SPUtils.getImageUrl(product.getOriginalImg()), productImg);
                }
            }
        }, new SPFailuredListener(this) {
            @Override
            public void onResponse(String msg, int errorCode) {
                // On failure only the message is shown, and every field keeps its null value.
                showFailedToast(msg);
            }
        });
    }

    /**
     * These getters return the fields themselves, not copies, so changes a holder makes show up
     * here.
     */
    public SPProduct getProduct() {
        return product;
    }

    public Map<String, List<SPProductSpec>> getSpecGroupMap() {
        return specGroupMap;
    }

    public Map<String, SPSpecPriceModel> getSpecPriceMap() {
        return specPriceMap;
    }

    public Map<String, String> getSelectSpecMap() {
        return selectSpecMap;
    }

    /** True for a goods in a presell promotion (prom_type 4): the dialog then offers to book it. */
    public boolean getIsPreSell() {
        return product != null && product.getPromType() == 4;
    }
}
