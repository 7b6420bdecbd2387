/*
 * Declares a screen that takes all its behaviour from SPPlainActivity and adds nothing.
 */
package com.solralor.pay.mall.activity.person.order;

import com.solralor.pay.mall.activity.common.SPPlainActivity;

public class SPOrderListActivity extends SPPlainActivity {}
