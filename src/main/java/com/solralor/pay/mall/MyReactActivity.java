package com.solralor.pay.mall;

import com.solralor.pay.mall.activity.common.SPPlainActivity;

/**
 * Stand-in for the React Native host of the larger program (not in this tree): a plain screen
 * showing the extras it was started with.
 */
public class MyReactActivity extends SPPlainActivity {}
