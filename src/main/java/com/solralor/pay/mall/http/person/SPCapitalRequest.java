package com.solralor.pay.mall.http.person;

import com.loopj.android.http.RequestParams;
import com.solralor.pay.mall.http.base.SPFailuredListener;
import com.solralor.pay.mall.http.base.SPMobileHttptRequest;
import com.solralor.pay.mall.http.base.SPSuccessListener;
import com.solralor.pay.mall.model.person.SPCash;

/**
 * Requests about the user's money: withdrawal settings, binding an account, withdrawing.
 */
public class SPCapitalRequest {

    /** The user's withdrawal settings; the success listener receives an {@link SPCash}. */
    public static void getCashConfig(SPSuccessListener success, SPFailuredListener failure) {
        SPMobileHttptRequest.get(SPMobileHttptRequest.getRequestUrl("User", "cashConfig"), null,
                result -> SPMobileHttptRequest.toModel(result, SPCash.class), success, failure);
    }

    /** Binds a withdrawal account (type, openid, nick_name); the success listener receives the msg only. */
    public static void addCard(RequestParams params, SPSuccessListener success, SPFailuredListener failure) {
        SPMobileHttptRequest.post(SPMobileHttptRequest.getRequestUrl("User", "addCard"), params, null, success, failure);
    }

    /** Asks for a withdrawal (bank_name, bank_card, realname, money, paypwd as SHA-1, usermoney). */
    public static void postWithdraw(RequestParams params, SPSuccessListener success, SPFailuredListener failure) {
        SPMobileHttptRequest.post(SPMobileHttptRequest.getRequestUrl("User", "withdrawals"), params, null, success, failure);
    }
}
