/*
 * Plain screen: its title is its class name, its body its extras.
 */
package com.solralor.pay.mall.activity.person;

import com.solralor.pay.mall.activity.common.SPPlainActivity;

public class SPCouponCenterActivity extends SPPlainActivity {}
