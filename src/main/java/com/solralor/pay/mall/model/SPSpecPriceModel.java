package com.solralor.pay.mall.model;

import com.google.gson.annotations.SerializedName;

/**
 * Price, stock and SKU of one spec combination of a goods, keyed by its spec item ids ("12_31").
 */
public class SPSpecPriceModel {
    private String key;
    @SerializedName("item_id")
    private int itemId;
    @SerializedName("store_count")
    private int storeCount;
    private String sku;
    @SerializedName("prom_id")
    private int promId;
    @SerializedName("spec_img")
    private String specImg;

    public String getKey() {
        return key;
    }

    public int getItemId() {
        return itemId;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public String getSku() {
        return sku;
    }

    public int getPromId() {
        return promId;
    }

    public String getSpecImg() {
        return specImg;
    }
}
