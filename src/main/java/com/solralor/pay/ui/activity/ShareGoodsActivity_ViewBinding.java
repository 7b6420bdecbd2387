/*
 * ButterKnife binding that fills ShareGoodsActivity's six view fields from a root view and clears
 * them again on unbind.
 */
package com.solralor.pay.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solralor.pay.R;

public class ShareGoodsActivity_ViewBinding implements Unbinder {
  private ShareGoodsActivity target;

  public ShareGoodsActivity_ViewBinding(ShareGoodsActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ShareGoodsActivity_ViewBinding(ShareGoodsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from the layout and names the field in the message;
    // the typed lookups also check the view's class.
    target.mLytShareGoods = Utils.findRequiredView(source, R.id.lyt_share_goods, "field 'mLytShareGoods'");
    target.mImgGoodsCover = Utils.findRequiredViewAsType(source, R.id.img_goods_cover, "field 'mImgGoodsCover'", ImageView.class);
    target.mTxtGoodsPrice = Utils.findRequiredViewAsType(source, R.id.txt_goods_price, "field 'mTxtGoodsPrice'", TextView.class);
    target.mTxtGoodsMarketPrice = Utils.findRequiredViewAsType(source, R.id.txt_goods_market_price, "field 'mTxtGoodsMarketPrice'", TextView.class);
    target.mTxtGoodsTitle = Utils.findRequiredViewAsType(source, R.id.txt_goods_title, "field 'mTxtGoodsTitle'", TextView.class);
    target.mImgQRCode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'mImgQRCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShareGoodsActivity target = this.target;
    // Works only once: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLytShareGoods = null;
    target.mImgGoodsCover = null;
    target.mTxtGoodsPrice = null;
    target.mTxtGoodsMarketPrice = null;
    target.mTxtGoodsTitle = null;
    target.mImgQRCode = null;
  }
}
