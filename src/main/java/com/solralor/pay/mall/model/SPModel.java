package com.solralor.pay.mall.model;

/**
 * A model read from the server's JSON. replaceKeyFromPropertyName lists pairs, a Java property name
 * followed by the JSON key it is read from (e.g. "orderAmount", "order_amount").
 */
public interface SPModel {
    String[] replaceKeyFromPropertyName();
}
