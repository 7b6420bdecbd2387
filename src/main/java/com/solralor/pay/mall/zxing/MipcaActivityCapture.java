package com.solralor.pay.mall.zxing;

import com.solralor.pay.mall.activity.common.SPPlainActivity;

/**
 * Stand-in for the camera QR scanner of the larger program (not in this tree): a plain screen
 * showing the extras it was started with; it opens no camera.
 */
public class MipcaActivityCapture extends SPPlainActivity {}
