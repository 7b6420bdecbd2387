package com.solralor.pay.mall.utils;

/**
 * Order helpers of the older program version.
 */
public class SPOrderUtils {

    /**
     * The order list filters; value() is what the order list screen receives as "orderStatus".
     */
    public enum OrderStatus {
        all(0);

        private final int value;

        OrderStatus(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
