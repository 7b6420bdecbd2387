/*
 * Opens a plain screen titled with its class name, listing its extras.
 */
package com.solralor.pay.mall.activity.common;

public class SPPayListActivity extends SPPlainActivity {}
