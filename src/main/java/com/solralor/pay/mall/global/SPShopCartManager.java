package com.solralor.pay.mall.global;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.solralor.pay.mall.http.base.SPFailuredListener;
import com.solralor.pay.mall.http.base.SPMobileHttptRequest;
import com.solralor.pay.mall.http.base.SPSuccessListener;

/**
 * The signed-in user's cart on the server, reached through the older HTTP stack.
 */
public class SPShopCartManager {
    private static SPShopCartManager instance;

    public static SPShopCartManager getInstance(Context context) {
        if (instance == null) {
            instance = new SPShopCartManager();
        }
        return instance;
    }

    /**
     * Adds num of a goods (with spec item itemId, 0 for none) to the cart; the success listener
     * receives the server's msg.
     */
    public void shopCartGoodsOperation(String goodsId, int itemId, int num, SPSuccessListener success, SPFailuredListener failure) {
        RequestParams params = new RequestParams();
        params.put("goods_id", goodsId);
        params.put("item_id", itemId);
        params.put("goods_num", num);
        SPMobileHttptRequest.post(SPMobileHttptRequest.getRequestUrl("Cart", "addCart"), params, null, success, failure);
    }
}
