/*
 * A bottom sheet over the product detail screen where the user picks a spec, sets a quantity, and
 * then adds to cart, buys, or opens a team purchase. A Builder supplies the host activity and
 * product. onCreateView reads the spec groups, current selection and spec price map through the
 * host's getters, then initView wires the views and calls refreshPrice. Each tag click writes into
 * the selection map, broadcasts the change and calls refreshPrice again. That method redraws name,
 * image, price, stock, SKU and button state, using either the product alone (nothing selected) or
 * the price entry keyed by the selected values. The quantity is kept through SPSaveData under
 * "cart_count" and read back on every refresh.
 */
package com.solralor.pay.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solralor.library.utils.ImageLoader;
import com.solralor.pay.R;
import com.solralor.pay.common.UserManager;
import com.solralor.pay.mall.activity.shop.SPConfirmOrderActivity;
import com.solralor.pay.mall.activity.shop.SPConfirmPreSellOrderActivity;
import com.solralor.pay.mall.activity.shop.SPConfirmVirtualOrderActivity;
import com.solralor.pay.mall.activity.shop.SPGroupProductDetailActivity;
import com.solralor.pay.mall.activity.shop.SPProductDetailActivity;
import com.solralor.pay.mall.adapter.SPProductSpecListAdapter;
import com.solralor.pay.mall.entity.SerializableMap;
import com.solralor.pay.mall.global.SPSaveData;
import com.solralor.pay.mall.global.SPShopCartManager;
import com.solralor.pay.mall.http.base.SPFailuredListener;
import com.solralor.pay.mall.http.base.SPSuccessListener;
import com.solralor.pay.mall.model.SPProduct;
import com.solralor.pay.mall.model.SPSpecPriceModel;
import com.solralor.pay.mall.model.shop.SPProductSpec;
import com.solralor.pay.mall.utils.SPShopUtils;
import com.solralor.pay.mall.utils.SPUtils;
import com.solralor.pay.mall.widget.tagview.Tag;
import com.solralor.pay.mall.widget.tagview.TagListView;
import com.solralor.pay.mall.widget.tagview.TagView;
import com.soubao.tpshop.utils.SPCommonUtils;
import com.soubao.tpshop.utils.SPStringUtils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the tag click listener handed to SPProductSpecListAdapter and as the click listener
 * for the buy, cart, plus, minus and join views, so every user action ends in onTagClick or
 * onButtonClick.
 */
public class AddShoppingCartDialog extends DialogFragment implements TagListView.OnTagClickListener, View.OnClickListener {

    /**
     * A format with two %d placeholders and one %s, passed with the goods ID to
     * SPCommonUtils.getThumbnail whenever no spec image is available.
     */
    private static final String THUMBNAIL_PATH = "http://shop.example/index.php?m=Api&c=Goods&a=goodsThumImages&width=%d&height=%d&goods_id=%s";

    /**
     * Cast from builder.activity in getInstance, so a Builder holding any other activity type
     * fails there with ClassCastException.
     */
    private SPProductDetailActivity productDetailActivity;
    /**
     * 选中的商品规格：k:l指尺码和颜色，v:l的商品规格
     */
    private Map<String, String> selectSpecMap;
    /**
     * 所选商品规格的价格
     */
    public String price = "0.0";
    /**
     * 商品规格参数
     */
    private Map<String, List<SPProductSpec>> productSpecGroupMap;
    /**
     * 商品规格对应的价格
     */
    public Map<String, SPSpecPriceModel> specPriceMap;

    private EditText cartCountEtxtv;
    private Button addCartBtn;
    private Button buyBtn;
    private TextView priceTxtv;
    private TextView skuTxtv;

    private ImageView picImgv;

    private TextView nameTxtv;
    private TextView storeCountTxtv;

    /**
     * Stock for the current selection. It caps the plus button and decides whether the buy and
     * cart buttons are enabled, and each refreshPrice call rewrites it.
     */
    private int mStoreCount;

    /**
     * Set by initView when the product's promType is 4 and the host reports presale, or by
     * setPreSell. Only the buy-now branch reads it, to choose the presale order screen.
     */
    private boolean isPreSell;

    /**
     * Stores the builder on the new instance and takes its activity as the host. refreshPrice and
     * getResidueSpanString read the product and activity from it, so a dialog built another way has
     * no data to show.
     */
    public static AddShoppingCartDialog getInstance(Builder builder) {
        AddShoppingCartDialog dialog = new AddShoppingCartDialog();
        dialog.mBuilder = builder;
        dialog.productDetailActivity = (SPProductDetailActivity) builder.activity;
        return dialog;
    }

    /**
     * Null until getInstance assigns it. refreshPrice and getResidueSpanString dereference it, so
     * the dialog must be created through Builder.create or getInstance.
     */
    private Builder mBuilder;

    /**
     * 是否可以配送
     */
    private boolean isDispatch = true;

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pins the window to the bottom edge at full width, with a height that wraps the content,
        // so the spec list opens as a bottom sheet.
        getDialog().getWindow().setWindowAnimations(R.style.bottom_dialogAnim);
        WindowManager.LayoutParams wlp = getDialog().getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        // 可以设置自己想要的固定大小
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //高度自适应，自己修改
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 水平无边距
        wlp.horizontalMargin = 0f;
        getDialog().getWindow().setAttributes(wlp);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, or the title bar and theme
        // are not applied.
        setStyle(STYLE_NO_TITLE, R.style.dialog_bottom_full);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_details_spec, null);
        // The footer is inflated before initView because initView attaches it to the list and
        // finds the count field and the plus and minus buttons inside it.
        mFooterView = inflater.inflate(R.layout.product_spec_list_footer, null);
        // The maps are read before initView because the adapter and refreshPrice both use them.
        productSpecGroupMap = productDetailActivity.getSpecGroupMap();
        selectSpecMap = productDetailActivity.getSelectSpecMap();
        specPriceMap = productDetailActivity.getSpecPriceMap();
        initView(view);
        registerListener(view);
        return view;
    }

    private View mFooterView;

    /**
     * Finds the views and sets button labels from the product's promotion. It then builds the spec
     * adapter with the currently selected values so they appear chosen, and finally draws the
     * price block.
     */
    private void initView(View view) {
        picImgv = view.findViewById(R.id.img_product);
        nameTxtv = view.findViewById(R.id.txt_name);

        priceTxtv = view.findViewById(R.id.txt_price);
        skuTxtv = view.findViewById(R.id.txt_sku);

        /************************团队*********************************/
        joinLl = view.findViewById(R.id.lyt_join);
        TextView joinTxtv = view.findViewById(R.id.txt_join);
        joinTxtv.setOnClickListener(this);


        ListView specLstv = view.findViewById(R.id.lst_product_spec);
        specLstv.addFooterView(mFooterView);

        storeCountTxtv = view.findViewById(R.id.product_spec_store_count_txtv);

        addCartBtn = view.findViewById(R.id.btn_add_cart);
        buyBtn = view.findViewById(R.id.btn_buy_now);

        // 预售商品
        if (productDetailActivity.getProduct().getPromType() == 4) {
            if (productDetailActivity.getIsPreSell()) {
                buyBtn.setText("立即预订");
                isPreSell = true;
                addCartBtn.setVisibility(View.GONE);
            } else {
                buyBtn.setText("立即购买");
                addCartBtn.setVisibility(View.VISIBLE);
            }
        }

        // Runs after the presale block, so for virtual or point-exchange products add-to-cart
        // stays hidden even in the presale case. Only the non-virtual exchange products get the
        // exchange label.
        if (productDetailActivity.getProduct().getIsVirtual() == 1 || productDetailActivity.getProduct().getExchangeIntegral() > 0) {

            if (productDetailActivity.getProduct().getIsVirtual() != 1) {
                buyBtn.setText("立即兑换");
            }

            addCartBtn.setVisibility(View.GONE);
        }

        addCartBtn.setOnClickListener(this);
        buyBtn.setOnClickListener(this);

        cartCountEtxtv = mFooterView.findViewById(R.id.cart_count_dtxtv);

        mFooterView.findViewById(R.id.cart_minus_btn).setOnClickListener(this);
        mFooterView.findViewById(R.id.cart_plus_btn).setOnClickListener(this);

        // With no selection map, null is passed as the selected values.
        Collection<String> specValues = null;
        if (selectSpecMap != null) {
            specValues = selectSpecMap.values();
        }

        SPProductSpecListAdapter specListAdapter = new SPProductSpecListAdapter(productDetailActivity, this, specValues);
        specLstv.setAdapter(specListAdapter);

        specListAdapter.setData(productSpecGroupMap);
        specListAdapter.notifyDataSetChanged();
        // Must come last, because it writes into the count field, stock text and buttons that are
        // assigned above.
        refreshPrice();
    }

    private void registerListener(View view) {
        // A down event that reaches the root view dismisses the dialog. Returning false leaves the
        // event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return false;
            }
        });
    }

    @Override
    public void show(FragmentManager fragmentManager, String dialog) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(this).commit();
            super.show(fragmentManager, dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The price shows without the "¥" prefix. refreshPrice overwrites it for normal products, so a
     * value set here stays visible only for point-exchange products, where refreshPrice shows the
     * field as it is.
     */
    public void setPrice(String price) {
        this.price = price;
        if (priceTxtv != null)
            priceTxtv.setText(price);
    }

    /**
     * Before the views exist this only stores the flag. Afterwards it relabels the buttons:
     * presale shows booking and hides the cart button; otherwise virtual gets buy and exchange
     * products get the exchange label, both without cart, and other products show both buttons.
     */
    public void setPreSell(boolean isPreSell) {
        this.isPreSell = isPreSell;
        if (buyBtn != null && addCartBtn != null) {
            if (isPreSell) {
                buyBtn.setText("立即预订");
                addCartBtn.setVisibility(View.GONE);
            } else {
                if (productDetailActivity.getProduct().getIsVirtual() == 1 || productDetailActivity.getProduct().getExchangeIntegral() > 0) {

                    if (productDetailActivity.getProduct().getIsVirtual() == 1) {
                        buyBtn.setText("立即购买");
                    } else {
                        buyBtn.setText("立即兑换");
                    }

                    addCartBtn.setVisibility(View.GONE);

                } else {
                    buyBtn.setText("立即购买");
                    addCartBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The value is only kept: refreshPrice recomputes the stock, from the selected spec's price
     * entry, or from the product when no spec is selected.
     */
    public void setCount(int storeCount) {
        this.mStoreCount = storeCount;
        if (storeCountTxtv != null) {
            refreshPrice();
        }
    }

    /**
     * Only stored. The button state changes when refreshPrice next runs.
     */
    public void canDispatch(boolean b) {
        isDispatch = b;
    }

    /**
     * Read only in the selected-spec branch of refreshPrice. With no selection, the join row
     * follows promType 6 instead.
     */
    private boolean isGroup;
    private LinearLayout joinLl;

    /**
     * Refreshes only once initView has assigned joinLl, so a call before the view exists just
     * stores the flag.
     */
    public void isGroupTeam(boolean b) {
        isGroup = b;
        if (joinLl != null) {
            refreshPrice();
        }
    }

    /**
     * tag点击回调
     *
     * @param tagView
     * @param tag
     */
    @Override
    public void onTagClick(TagView tagView, Tag tag) {
        // The tag key names a spec group and the value is the choice. put replaces the earlier
        // choice in that group, so the map holds one value per group. The broadcast goes out
        // before refreshPrice resets the count field from the cache.
        selectSpecMap.put(tag.getKey(), tag.getValue());
        sendSpecChangeBroadCast();
        refreshPrice();
    }

    public void sendSpecChangeBroadCast() {
        // Listeners receive the whole selection, wrapped in SerializableMap, plus the current
        // count. A count field that does not parse sends 0.
        Intent intent = new Intent("com.solralor.pay.spec_change");
        SerializableMap map = new SerializableMap();
        map.setMap(selectSpecMap);
        intent.putExtra("spec", map);

        int num = 0;
        try {
            num = Integer.valueOf(cartCountEtxtv.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        intent.putExtra("count", num);

        getActivity().sendBroadcast(intent);
    }

    /**
     * Rebuilds the whole price block. The count comes from the cache (default 1), and the data
     * source depends on whether any spec is selected.
     */
    private void refreshPrice() {
        int count = loadSelectCount();
        cartCountEtxtv.setText(String.valueOf(count));

        // 商品名称
        nameTxtv.setText(mBuilder.product.getGoodsName());

        if (selectSpecMap == null || selectSpecMap.size() < 1) {
            if (!SPStringUtils.isEmpty(mBuilder.product.getGoodsID())) {
                String imgUrl = SPCommonUtils.getThumbnail(THUMBNAIL_PATH, mBuilder.product.getGoodsID());
                if (getContext() != null) {
                    ImageLoader.INSTANCE.loadImageDiskCacheFitCenter(imgUrl, picImgv, R.drawable.icon_product_null);
                }
            }

            // 商品价格
            if (productDetailActivity.getProduct().getExchangeIntegral() > 0) {
                priceTxtv.setText(price);
            } else {
                // Promotion types 1, 2 and 3 show the promotion price. For example, type 3 with
                // promPrice 9.9 shows "¥9.9", while any other type shows the shop price.
                if (productDetailActivity.getProduct().getActivity().getPromType() == 1 ||
                        productDetailActivity.getProduct().getActivity().getPromType() == 2 ||
                        productDetailActivity.getProduct().getActivity().getPromType() == 3) {
                    price = productDetailActivity.getProduct().getActivity().getPromPrice() + "";
                } else {
                    price = mBuilder.product.getShopPrice();
                }
                priceTxtv.setText("¥" + price);
            }

            // 库存
            if (productDetailActivity.getProduct().getActivity().getPromType() == 1 ||
                    productDetailActivity.getProduct().getActivity().getPromType() == 2) {
                mStoreCount = productDetailActivity.getProduct().getActivity().getPromStoreCount();
            } else {
                mStoreCount = mBuilder.product.getStoreCount();
            }

            // With no selection, the team-join row appears only for promotion type 6.
            if (productDetailActivity.getProduct().getActivity().getPromType() == 6) {
                joinLl.setVisibility(View.VISIBLE);
            } else {
                joinLl.setVisibility(View.GONE);
            }
        } else {
            // The key is built from the selected values, and the image, stock, SKU and item ID are
            // all looked up in specPriceMap under that key.
            String keyStr = SPShopUtils.getPriceModelKey(selectSpecMap.values());
            String imgUrl = SPShopUtils.getSpecImg(keyStr, specPriceMap);

            if (getContext() != null) {
                // Falls back to the goods thumbnail when the spec has no image of its own.
                if (SPStringUtils.isEmpty(imgUrl)) {
                    String thumbnailUrl = SPCommonUtils.getThumbnail(THUMBNAIL_PATH, mBuilder.product.getGoodsID());
                    ImageLoader.INSTANCE.loadImageDiskCacheFitCenter(thumbnailUrl, picImgv, R.drawable.icon_product_null);
                } else {
                    ImageLoader.INSTANCE.loadImageDiskCacheFitCenter(SPUtils.getImageUrl(imgUrl), picImgv, R.drawable.icon_product_null);
                }
            }

            if (productDetailActivity.getProduct().getExchangeIntegral() > 0) {
                priceTxtv.setText(price);
            } else {
                // In this branch the price shown is the product's shop price; the spec key is not
                // used for it.
                price = productDetailActivity.getProduct().getShopPrice();
                priceTxtv.setText("¥" + price);
            }

            if (storeCountTxtv != null) {
                mStoreCount = SPShopUtils.getShopStoreCount(keyStr, specPriceMap);
            }

            // The SKU label is set only when a spec is selected. An empty SKU shows "无".
            String sku = SPShopUtils.getGoodsSku(keyStr, specPriceMap);
            if (!SPStringUtils.isEmpty(sku)) {
                skuTxtv.setText("商品编号: " + sku);
            } else {
                skuTxtv.setText("商品编号: 无");
            }

            if (isGroup) {
                joinLl.setVisibility(View.VISIBLE);
            } else {
                joinLl.setVisibility(View.GONE);
            }
        }

        // Both buttons are enabled only with stock above 0 and dispatch allowed. For example,
        // stock 0 greys both out even when dispatch is allowed.
        if (mStoreCount > 0 && isDispatch) {
            addCartBtn.setEnabled(true);
            buyBtn.setEnabled(true);
            addCartBtn.setBackgroundResource(R.drawable.button_selector);
            buyBtn.setBackgroundResource(R.drawable.button_yellow_selector);
        } else {
            addCartBtn.setEnabled(false);
            buyBtn.setEnabled(false);
            addCartBtn.setBackgroundColor(mBuilder.activity.getResources().getColor(R.color.button_bg_gray));
            buyBtn.setBackgroundColor(mBuilder.activity.getResources().getColor(R.color.gray));
        }

        // The label embeds the stock just computed, for example "数量(剩余5件)".
        SpannableString spanStr = getResidueSpanString("数量(剩余" + mStoreCount + "件)");
        storeCountTxtv.setText(spanStr);
    }

    /**
     * 库存数量 字符串
     *
     * @param str
     * @return
     */
    public SpannableString getResidueSpanString(String str) {
        // Leaves the first two characters in the default color and colors everything from index 2
        // to the end light red. For "数量(剩余5件)" that means the parenthesised part.
        int start = 2;
        int len = str.length();
        //定义一个SpannableString对象
        SpannableString sp = new SpannableString(str);
        sp.setSpan(new ForegroundColorSpan(mBuilder.activity.getResources().getColor(R.color.light_red)),
                start, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public void onButtonClick(View v) {
        int itemId;
        int num;
        // A cleared count field counts as 0, which every button below turns away.
        String countText = cartCountEtxtv.getText().toString().trim();
        Integer currentCount = countText.isEmpty() ? 0 : Integer.valueOf(countText);
        switch (v.getId()) {
            case R.id.cart_plus_btn:
                // Plus stops at the stock. For example, with stock 3 and count 3 it only shows a
                // toast.
                if (currentCount >= mStoreCount) {
                    productDetailActivity.showToast(getString(R.string.toast_low_stocks));
                    return;
                }

                currentCount ++;
                cartCountEtxtv.setText(String.valueOf(currentCount));
                // The new count is cached so the next refreshPrice restores it, then broadcast to
                // listeners.
                cacheCartCount(currentCount);
                sendSpecChangeBroadCast();
                break;
            case R.id.cart_minus_btn:
                // Minus never goes below 1. From 1 it only shows a toast.
                if (currentCount <= 1) {
                    productDetailActivity.showToast(mBuilder.activity.getString(R.string.toast_count_not_small_zero));
                    return;
                }

                currentCount --;
                cartCountEtxtv.setText(String.valueOf(currentCount));
                cacheCartCount(currentCount);
                sendSpecChangeBroadCast();
                break;
            case R.id.btn_add_cart:
                // Adding to cart or buying without being logged in sends the user to the login
                // page and does nothing else.
                if (!UserManager.INSTANCE.isOnLoginState()) {
                    productDetailActivity.showToastUnLogin();
                    productDetailActivity.toLoginPage("ProductDetail");
                } else {
                    num = currentCount;
                    if (num < 1) {
                        productDetailActivity.showToast(mBuilder.activity.getString(R.string.toast_not_datal));
                        return;
                    }

                    String keyStr = SPShopUtils.getPriceModelKey(selectSpecMap.values());
                    // The item ID comes from the spec price entry for the current selection key.
                    itemId = SPShopUtils.getItemId(keyStr, specPriceMap);

                    // On success it shows the server message and closes the dialog. On failure an
                    // empty message is ignored, an expired token leads to login, and anything else
                    // is shown as a failure toast.
                    SPShopCartManager.getInstance(productDetailActivity).shopCartGoodsOperation(productDetailActivity.getProduct().getGoodsID(),
                            itemId, num, new SPSuccessListener() {
                                @Override
                                public void onResponse(String data, Object object) {
                                    productDetailActivity.showSuccessToast(data);
                                    dismiss();
                                }
                            }, new SPFailuredListener() {
                                @Override
                                public void onResponse(String strMsg, int errorCode) {
                                    if (strMsg != null && !strMsg.equals("")) {
                                        if (SPUtils.isTokenExpire(errorCode)) {
                                            productDetailActivity.showToastUnLogin();
                                            productDetailActivity.toLoginPage("ProductDetail");
                                        } else {
                                            productDetailActivity.showFailedToast(strMsg);
                                        }
                                    }
                                }
                            });
                }
                break;
            case R.id.btn_buy_now:
                if (!UserManager.INSTANCE.isOnLoginState()) {
                    productDetailActivity.showToastUnLogin();
                    productDetailActivity.toLoginPage("ProductDetail");
                } else {
                    Integer num2 = currentCount;
                    if (num2 < 1) {
                        productDetailActivity.showToast(mBuilder.activity.getString(R.string.toast_not_datal));
                        return;
                    }

                    // Routing is tried in order: virtual products, then point-exchange products,
                    // then presale (promType 4 with isPreSell), then a normal buy-now order.
                    String keyStr = SPShopUtils.getPriceModelKey(selectSpecMap.values());
                    itemId = SPShopUtils.getItemId(keyStr, specPriceMap);
                    int promId = SPShopUtils.getPromId(keyStr, specPriceMap);

                    if (productDetailActivity.getProduct().getIsVirtual() == 1) {//虚拟商品
                        Intent intent = new Intent(productDetailActivity, SPConfirmVirtualOrderActivity.class);
                        intent.putExtra("goods_id", productDetailActivity.getProduct().getGoodsID());
                        intent.putExtra("goodName", productDetailActivity.getProduct().getGoodsName());
                        intent.putExtra("goodPrice", productDetailActivity.getProduct().getGoodsPrice());
                        intent.putExtra("shopPrice", productDetailActivity.getProduct().getShopPrice());
                        // The virtual screen gets num as an Integer extra. The other screens
                        // receive it and item_id as strings.
                        intent.putExtra("num", num2);
                        intent.putExtra("item_id", itemId);
                        productDetailActivity.startActivity(intent);
                    } else if (productDetailActivity.getProduct().getExchangeIntegral() > 0) {
                        Intent intent = new Intent(getActivity(), SPConfirmOrderActivity.class);
                        intent.putExtra("isIntegralGood", true);
                        intent.putExtra("goods_id", productDetailActivity.getProduct().getGoodsID());
                        intent.putExtra("item_id", itemId+"");
                        intent.putExtra("num", num2+"");
                        productDetailActivity.startActivity(intent);
                    } else {
                        if (productDetailActivity.getProduct().getPromType() == 4 && isPreSell) {
                            Intent intent = new Intent(productDetailActivity, SPConfirmPreSellOrderActivity.class);
                            // Uses the spec's promotion ID when it is positive, otherwise the
                            // product's. For example, promId 0 falls back to the product's promId.
                            intent.putExtra("promId", promId <= 0 ? productDetailActivity.getProduct().getPromId() + "" : promId + "");
                            intent.putExtra("num", num2 + "");
                            productDetailActivity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), SPConfirmOrderActivity.class);
                            intent.putExtra("isBuyNow", true);
                            intent.putExtra("goods_id", productDetailActivity.getProduct().getGoodsID());
                            intent.putExtra("item_id", itemId + "");
                            intent.putExtra("num", num2 + "");
                            productDetailActivity.startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.txt_join:
                int teamId;
                int teamItemId = 0;
                String keyStr;
                // With a selection, the team and item IDs come from that spec's price entry.
                // Otherwise the product's promId is used and item_id is sent as "0".
                if (selectSpecMap != null && selectSpecMap.size() > 0) {
                    keyStr = SPShopUtils.getPriceModelKey(selectSpecMap.values());
                    teamId = SPShopUtils.getPromId(keyStr, specPriceMap);
                    teamItemId = SPShopUtils.getItemId(keyStr, specPriceMap);
                } else {
                    teamId = productDetailActivity.getProduct().getPromId();
                }
                startActivity(new Intent(productDetailActivity, SPGroupProductDetailActivity.class)
                        .putExtra("team_id", teamId + "")
                        .putExtra("item_id", teamItemId + "")
                );
                break;
        }
    }

    public void cacheCartCount(int count) {
        SPSaveData.putValue(productDetailActivity, "cart_count", count);
    }

    /**
     * Returns 1 when no count has been stored yet, so a fresh dialog starts at quantity 1.
     */
    public int loadSelectCount() {
        return SPSaveData.getInteger(productDetailActivity, "cart_count", 1);
    }

    @Override
    public void onClick(View v) {
        // Every click is routed through onButtonClick, which switches on the view ID.
        onButtonClick(v);
    }

    /**
     * setDialogData must be called before create, because getInstance casts the activity and
     * refreshPrice reads the product.
     */
    public static class Builder {
        Activity activity;
        private SPProduct product;

        public Builder setDialogData(Activity activity, SPProduct product) {
            this.product = product;
            this.activity = activity;
            return this;
        }

        public AddShoppingCartDialog create() {
            return getInstance(this);
        }
    }
}
