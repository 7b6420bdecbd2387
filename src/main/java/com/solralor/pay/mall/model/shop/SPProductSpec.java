package com.solralor.pay.mall.model.shop;

import com.google.gson.annotations.SerializedName;

/**
 * One choosable item of a goods' spec group, e.g. "红色" (id "12") of the group "颜色".
 */
public class SPProductSpec {
    @SerializedName("item_id")
    private String itemID;
    private String item;

    public String getItemID() {
        return itemID;
    }

    public String getItem() {
        return item;
    }
}
