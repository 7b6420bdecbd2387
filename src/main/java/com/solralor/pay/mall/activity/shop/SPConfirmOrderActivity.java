/*
 * Declares a screen that takes all its behaviour from SPPlainActivity and adds nothing.
 */
package com.solralor.pay.mall.activity.shop;

import com.solralor.pay.mall.activity.common.SPPlainActivity;

public class SPConfirmOrderActivity extends SPPlainActivity {}
