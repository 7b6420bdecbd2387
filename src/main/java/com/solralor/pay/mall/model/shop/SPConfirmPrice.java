/*
 * Holds twelve price and amount figures of an order as strings, among them shipping, coupon,
 * balance, points, deposit and totals. Through SPModel it pairs each camelCase field name with a
 * snake_case key. Because it is Serializable and every field is a String, an instance can be
 * written with standard Java serialization.
 */
package com.solralor.pay.mall.model.shop;

import com.solralor.pay.mall.model.SPModel;

import java.io.Serializable;

public class SPConfirmPrice implements SPModel, Serializable {
    /**
     * Each amount is stored exactly as the string that was set. Nothing in this class parses,
     * rounds or sums the amounts, so callers must convert them before doing arithmetic.
     */
    private String shippingPrice;
    private String couponPrice;
    private String userMoney;
    private String integralMoney;
    private String payPoints;
    private String orderAmount;
    private String totalAmount;
    private String goodsPrice;
    private String totalNum;
    private String orderPromAmount;
    private String depositPrice;
    private String balancePrice;

    public String getShippingPrice() {
        return shippingPrice;
    }

    public void setShippingPrice(String shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public String getIntegralMoney() {
        return integralMoney;
    }

    public void setIntegralMoney(String integralMoney) {
        this.integralMoney = integralMoney;
    }

    public String getPayPoints() {
        return payPoints;
    }

    public void setPayPoints(String payPoints) {
        this.payPoints = payPoints;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getOrderPromAmount() {
        return orderPromAmount;
    }

    public void setOrderPromAmount(String orderPromAmount) {
        this.orderPromAmount = orderPromAmount;
    }

    public String getDepositPrice() {
        return depositPrice;
    }

    public void setDepositPrice(String depositPrice) {
        this.depositPrice = depositPrice;
    }

    public String getBalancePrice() {
        return balancePrice;
    }

    public void setBalancePrice(String balancePrice) {
        this.balancePrice = balancePrice;
    }


    /**
     * Builds a new flat array on each call, read in pairs: an even index holds the field name and
     * the next odd index holds its key. For example, index 0 "shippingPrice" goes with index 1
     * "shipping_price". The 12 pairs make 24 entries. A new field must add both strings together,
     * or every later name and key falls out of step. The trailing comma before the closing brace
     * is legal Java and adds no element.
     */
    @Override
    public String[] replaceKeyFromPropertyName() {
        return new String[]{
                "shippingPrice", "shipping_price",
                "couponPrice", "coupon_price",
                "userMoney", "user_money",
                "integralMoney", "integral_money",
                "payPoints", "pay_points",
                "orderAmount", "order_amount",
                "totalAmount", "total_amount",
                "goodsPrice", "goods_price",
                "totalNum", "total_num",
                "orderPromAmount", "order_prom_amount",
                "depositPrice", "deposit_price",
                "balancePrice", "balance_price",

        };
    }
}
