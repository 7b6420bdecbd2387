/*
 * Shows a product card that the user can share and sends a snapshot of it to WeChat through the
 * UMeng share SDK. initSubViews parses the product JSON from the "goods" intent extra and fills
 * the card, including a QR code that holds the product ID and the local user's ID. It then wires
 * the two share buttons, each of which calls shareImage, which snapshots the card via
 * getViewBitmap and reports through umShareListener.
 */
package com.solralor.pay.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.library.utils.ImageLoader;
import com.solralor.library.utils.JsonUtil;
import com.solralor.library.utils.ToastUtil;
import com.solralor.pay.R;
import com.solralor.pay.common.UserManager;
import com.solralor.pay.mall.activity.common.SPBaseActivity;
import com.solralor.pay.mall.model.SPProduct;
import com.solralor.pay.mall.utils.SPUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareGoodsActivity extends SPBaseActivity {

    @BindView(R.id.lyt_share_goods)
    View mLytShareGoods;

    @BindView(R.id.img_goods_cover)
    ImageView mImgGoodsCover;

    @BindView(R.id.txt_goods_price)
    TextView mTxtGoodsPrice;

    @BindView(R.id.txt_goods_market_price)
    TextView mTxtGoodsMarketPrice;

    @BindView(R.id.txt_goods_title)
    TextView mTxtGoodsTitle;

    @BindView(R.id.img_qrcode)
    ImageView mImgQRCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the annotated views can be found; init
        // is called only after the fields are bound.
        setContentView(R.layout.activity_share_goods);
        ButterKnife.bind(this);
        super.init();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        // Holds SPProduct JSON; a missing extra gives null, which TextUtils.isEmpty handles like
        // an empty string.
        String data = getIntent().getStringExtra("goods");

        findViewById(R.id.img_close).setOnClickListener(view -> finish());

        if (!TextUtils.isEmpty(data)) {
            SPProduct product = JsonUtil.json2Bean(data, SPProduct.class);
            if (product != null) {
                ImageLoader.INSTANCE.loadImage(String.format("http://shop.example/index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s",
                        600, 600, product.getGoodsID()), mImgGoodsCover);

                String shopPrice = product.getShopPrice();
                // Splits at the first dot so the whole part is drawn big and the fraction small:
                // "128.50" becomes ¥, big "128", small ".50".
                mTxtGoodsPrice.setText(Html.fromHtml("<font>¥<big>" + shopPrice.substring(0, shopPrice.indexOf(".")) + "</big><small>" + shopPrice.substring(shopPrice.indexOf(".")) + "</small></font>"));
                // The market price is filled and struck through only when its string differs from
                // the shop price. Formatting gives two decimals, so "199.9" shows as "¥199.90".
                if (!shopPrice.equals(product.getMarketPrice())) {
                    mTxtGoodsMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    mTxtGoodsMarketPrice.setText("¥" + String.format("%.2f", Float.parseFloat(product.getMarketPrice())));
                }
                mTxtGoodsTitle.setText(product.getGoodsName());

                Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap();
                // The QR code carries the product ID and the current user's ID as first_leader, so
                // getLocalUser must return a user here.
                String qrContent = String.format("http://shop.example/mobile/goods/goodsInfo?id=%s&first_leader=%s", product.getGoodsID(), UserManager.INSTANCE.getLocalUser().getUser_id());
                mImgQRCode.setImageBitmap(SPUtils.createQRCodeWithLogo(qrContent, bitmap));

                // Listeners are attached only when the JSON parsed into a product.
                findViewById(R.id.txt_share_wx).setOnClickListener(v -> shareImage(SHARE_MEDIA.WEIXIN));
                findViewById(R.id.txt_share_circle).setOnClickListener(v -> shareImage(SHARE_MEDIA.WEIXIN_CIRCLE));
            }
        } else {
            // Empty payload: a toast says the product data is wrong and the screen closes at once.
            ToastUtil.INSTANCE.showShortToast("该商品信息有误，暂不能分享");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void shareImage(SHARE_MEDIA shareMedia) {
        ShareAction shareAction = new ShareAction(this);
        // The snapshot is taken at click time, so it shows whatever the card displays at that
        // moment.
        UMImage image = new UMImage(this, getViewBitmap(mLytShareGoods));

        shareAction.setPlatform(shareMedia);
        shareAction.withMedia(image);
        shareAction.setCallback(umShareListener);

        shareAction.share();
    }

    /**
     * Copies the view's current rendering through the drawing cache, changing cache settings only
     * for the capture and restoring them afterwards.
     */
    private Bitmap getViewBitmap(View view) {
        view.clearFocus();
        view.setPressed(false);

        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        int color = view.getDrawingCacheBackgroundColor();
        // A background of 0 leaves the snapshot's backdrop transparent; a cache built with a
        // nonzero color is destroyed first so that it gets rebuilt.
        view.setDrawingCacheBackgroundColor(0);

        if (color != 0) {
            view.destroyDrawingCache();
        }

        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }

        // Copied because destroyDrawingCache on the next line frees the cache bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    /**
     * Success and cancel show fixed toasts; errors show the throwable's message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.INSTANCE.showShortToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.INSTANCE.showShortToast(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.INSTANCE.showShortToast("分享取消");
        }
    };

    @Override
    public void initEvent() {

    }
}
