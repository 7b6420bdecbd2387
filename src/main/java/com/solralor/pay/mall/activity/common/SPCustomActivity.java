/*
 * A plain screen that shows its class name and its extras.
 */
package com.solralor.pay.mall.activity.common;

public class SPCustomActivity extends SPPlainActivity {}
