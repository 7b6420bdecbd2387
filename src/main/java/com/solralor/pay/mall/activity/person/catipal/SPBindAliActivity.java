/*
 * A plain screen listing its extras under its class name.
 */
package com.solralor.pay.mall.activity.person.catipal;

import com.solralor.pay.mall.activity.common.SPPlainActivity;

public class SPBindAliActivity extends SPPlainActivity {}
