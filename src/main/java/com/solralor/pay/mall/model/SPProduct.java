package com.solralor.pay.mall.model;

import com.google.gson.annotations.SerializedName;

/**
 * A goods as the server sends it (goods JSON keys). Prices are text, e.g. "12.50".
 */
public class SPProduct {
    @SerializedName("goods_id")
    private String goodsID;
    @SerializedName("goods_name")
    private String goodsName;
    @SerializedName("shop_price")
    private String shopPrice;
    @SerializedName("market_price")
    private String marketPrice;
    @SerializedName("goods_price")
    private String goodsPrice;
    @SerializedName("original_img")
    private String originalImg;
    @SerializedName("store_count")
    private int storeCount;
    @SerializedName("exchange_integral")
    private int exchangeIntegral;
    @SerializedName("is_virtual")
    private int isVirtual;
    @SerializedName("prom_id")
    private int promId;
    @SerializedName("prom_type")
    private int promType;
    @SerializedName("goods_num")
    private int goodsNum;
    @SerializedName(value = "activity", alternate = {"prom"})
    private Activity activity;

    public String getGoodsID() {
        return goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    /**
     * The price of an order line; goods outside an order have none and give the shop price.
     */
    public String getGoodsPrice() {
        return goodsPrice != null ? goodsPrice : shopPrice;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public int getExchangeIntegral() {
        return exchangeIntegral;
    }

    public int getIsVirtual() {
        return isVirtual;
    }

    public int getPromId() {
        return promId;
    }

    public int getPromType() {
        return promType;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    /**
     * The goods' running promotion; a goods without one gives an empty one (type 0).
     */
    public Activity getActivity() {
        return activity != null ? activity : new Activity();
    }

    /**
     * A promotion: type 0 none, 1 group buy, 2 flash sale, 3 discount, 4 presell, 6 team buy.
     */
    public static class Activity {
        @SerializedName("prom_type")
        private int promType;
        @SerializedName("prom_store_count")
        private int promStoreCount;
        @SerializedName("prom_price")
        private String promPrice;

        public int getPromType() {
            return promType;
        }

        public int getPromStoreCount() {
            return promStoreCount;
        }

        public String getPromPrice() {
            return promPrice;
        }
    }
}
