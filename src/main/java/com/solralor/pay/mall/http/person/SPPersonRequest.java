package com.solralor.pay.mall.http.person;

import com.loopj.android.http.RequestParams;
import com.solralor.pay.bean.ConsigneeAddress;
import com.solralor.pay.bean.UserInfo;
import com.solralor.pay.mall.http.base.SPFailuredListener;
import com.solralor.pay.mall.http.base.SPMobileHttptRequest;
import com.solralor.pay.mall.http.base.SPSuccessListener;

/**
 * Requests about the user: signing in and the consignee addresses.
 */
public class SPPersonRequest {

    /** Signs in with mobile and password; the success listener receives the {@link UserInfo} with its token. */
    public static void doLogin(String mobile, String password, SPSuccessListener success, SPFailuredListener failure) {
        RequestParams params = new RequestParams();
        params.put("username", mobile);
        params.put("password", password);
        SPMobileHttptRequest.post(SPMobileHttptRequest.getRequestUrl("User", "login"), params,
                result -> SPMobileHttptRequest.toModel(result, UserInfo.class), success, failure);
    }

    /** The user's addresses; the success listener receives a List of {@link ConsigneeAddress} (null when none). */
    public static void getConsigneeAddressList(SPSuccessListener success, SPFailuredListener failure) {
        SPMobileHttptRequest.get(SPMobileHttptRequest.getRequestUrl("User", "getAddressList"), null,
                result -> SPMobileHttptRequest.toList(result, ConsigneeAddress.class), success, failure);
    }
}
