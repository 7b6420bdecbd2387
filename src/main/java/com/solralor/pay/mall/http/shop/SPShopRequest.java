package com.solralor.pay.mall.http.shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.loopj.android.http.RequestParams;
import com.solralor.pay.mall.http.base.SPFailuredListener;
import com.solralor.pay.mall.http.base.SPMobileHttptRequest;
import com.solralor.pay.mall.http.base.SPSuccessListener;
import com.solralor.pay.mall.model.SPProduct;
import com.solralor.pay.mall.model.SPSpecPriceModel;
import com.solralor.pay.mall.model.shop.SPConfirmPrice;
import com.solralor.pay.mall.model.shop.SPProductSpec;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests about goods and orders: goods detail and the presell order.
 */
public class SPShopRequest {

    /**
     * A goods by id. The success listener receives a Map: "product" an {@link SPProduct},
     * "spec_group" spec name -> its {@link SPProductSpec} items (in the server's order), "spec_price"
     * spec key ("12_31") -> {@link SPSpecPriceModel}.
     */
    public static void getGoodsDetail(String goodsId, SPSuccessListener success, SPFailuredListener failure) {
        RequestParams params = new RequestParams();
        params.put("id", goodsId);
        SPMobileHttptRequest.get(SPMobileHttptRequest.getRequestUrl("Goods", "goodsDetail"), params, result -> {
            JsonObject data = result.getAsJsonObject();
            Map<String, Object> detail = new HashMap<>();
            detail.put("product", SPMobileHttptRequest.toModel(data.get("goods"), SPProduct.class));
            Map<String, List<SPProductSpec>> groups = new LinkedHashMap<>();
            for (JsonElement group : data.getAsJsonArray("goods_spec_list")) {
                JsonObject spec = group.getAsJsonObject();
                groups.put(spec.get("spec_name").getAsString(), SPMobileHttptRequest.toList(spec.get("spec_list"), SPProductSpec.class));
            }
            detail.put("spec_group", groups);
            Map<String, SPSpecPriceModel> prices = new HashMap<>();
            for (SPSpecPriceModel price : SPMobileHttptRequest.toList(data.get("spec_goods_price"), SPSpecPriceModel.class)) {
                prices.put(price.getKey(), price);
            }
            detail.put("spec_price", prices);
            return detail;
        }, success, failure);
    }

    /** The goods of a presell (prom_id, goods_num); the success listener receives a List of {@link SPProduct}. */
    public static void getConfirmPreSellOrderData(RequestParams params, SPSuccessListener success, SPFailuredListener failure) {
        SPMobileHttptRequest.get(SPMobileHttptRequest.getRequestUrl("Cart", "preSell"), params,
                result -> SPMobileHttptRequest.toList(result, SPProduct.class), success, failure);
    }

    /** The prices of a presell order (pre_sell_id, goods_num, ...); the success listener receives an {@link SPConfirmPrice}. */
    public static void getPreSellOrderFee(RequestParams params, SPSuccessListener success, SPFailuredListener failure) {
        SPMobileHttptRequest.post(SPMobileHttptRequest.getRequestUrl("Cart", "preSellPrice"), params,
                result -> SPMobileHttptRequest.toModel(result, SPConfirmPrice.class), success, failure);
    }

    /** Places a presell order (act=submit_order, address_id, ...); the success listener receives its master order sn. */
    public static void submitPreSellOrder(RequestParams params, SPSuccessListener success, SPFailuredListener failure) {
        SPMobileHttptRequest.post(SPMobileHttptRequest.getRequestUrl("Cart", "preSellSubmit"), params,
                JsonElement::getAsString, success, failure);
    }

    /** The amount still to pay for the orders of a master order sn, as text (e.g. "35.50"). */
    public static void getOrderAmountWithMasterOrderSN(String masterOrderSN, SPSuccessListener success, SPFailuredListener failure) {
        RequestParams params = new RequestParams();
        params.put("master_order_sn", masterOrderSN);
        SPMobileHttptRequest.get(SPMobileHttptRequest.getRequestUrl("Order", "orderAmount"), params,
                JsonElement::getAsString, success, failure);
    }
}
