/*
 * Holds the withdrawal settings parsed from server JSON: each field is read from the key named in
 * its @SerializedName, and openid and realname, which have none, are read from keys spelled like
 * the field. Every field stays a String, so limits, fees and the ratio arrive unparsed and any
 * arithmetic on them is left to the caller. A key missing from the JSON leaves its field null.
 */
package com.solralor.pay.mall.model.person;

import com.google.gson.annotations.SerializedName;

/**
 * The user's withdrawal settings: bound accounts, limits and fees. Amounts are text, e.g. "0.6".
 */
public class SPCash {
    @SerializedName("cash_alipay")
    private String cashAlipay;
    private String openid;
    @SerializedName("nick_name")
    private String nickName;
    private String realname;
    @SerializedName("service_ratio")
    private String serviceRatio;
    @SerializedName("min_service_money")
    private String minServiceMoney;
    @SerializedName("max_service_money")
    private String maxServiceMoney;
    @SerializedName("count_cash")
    private String countCash;
    @SerializedName("min_cash")
    private String minCash;
    @SerializedName("max_cash")
    private String maxCash;

    /**
     * Each getter returns its field unchanged, with no default in place of null.
     */
    public String getCashAlipay() {
        return cashAlipay;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealname() {
        return realname;
    }

    public String getServiceRatio() {
        return serviceRatio;
    }

    public String getMinServiceMoney() {
        return minServiceMoney;
    }

    public String getMaxServiceMoney() {
        return maxServiceMoney;
    }

    public String getCountCash() {
        return countCash;
    }

    public String getMinCash() {
        return minCash;
    }

    public String getMaxCash() {
        return maxCash;
    }
}
