/*
 * Declares the app's HTTP endpoints as a Retrofit service interface: each method maps to one GET
 * or POST request and returns an RxJava Observable that performs the request when subscribed.
 * Paths are relative and are resolved against the base URL the Retrofit instance is built with.
 * Two route styles coexist: query-routed index.php?m=api&c=...&a=... paths and path-style api/...
 * routes. Most responses are decoded into JsonResult, wrapping a bean, a list or a plain value.
 * getAgreement and getBalancePaidQRCode instead hand back the raw ResponseBody for the caller to
 * read and close. Several paths already carry fixed query values, such as cate=1 or
 * terminal=android, and Retrofit appends the annotated parameters after them.
 */
package com.solralor.pay.api

import com.solralor.pay.bean.ConfigBean
import com.solralor.pay.bean.ConsigneeAddress
import com.solralor.pay.bean.DistributionBean
import com.solralor.pay.bean.FavouriteGoods
import com.solralor.pay.bean.GoodsCategoryData
import com.solralor.pay.bean.GoodsList
import com.solralor.pay.bean.GuessYouLikeGoods
import com.solralor.pay.bean.HomeData
import com.solralor.pay.bean.HomePageData
import com.solralor.pay.bean.JoinApply
import com.solralor.pay.bean.JsonResult
import com.solralor.pay.bean.Lottery
import com.solralor.pay.bean.Popup
import com.solralor.pay.bean.RedPacket
import com.solralor.pay.bean.RedPacketResult
import com.solralor.pay.bean.RedemptionGoods
import com.solralor.pay.bean.ShoppingCart

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiInterface {
    /*----------------------------------------首页----------------------------------------*/

    /**
     * 获取首页轮播图及其他相关信息
     *
     * @param newAd 新广告标识
     */
    @GET("index.php?m=api&c=Index&a=homePage")
    fun getBannerAndAd(@Query("new_ad") newAd: Int): Observable<JsonResult<HomePageData>>

    /*----------------------------------------登录----------------------------------------*/

    /**
     * 获取app协议
     */
    @GET("api/article/store_agreement_list")
    fun getAgreement(): Observable<ResponseBody>

    /*----------------------------------------充值----------------------------------------*/

    /**
     * 获取余额支付二维码
     */
    @GET("api/user/yuePayCode")
    fun getBalancePaidQRCode(): Observable<ResponseBody>

    /*----------------------------------------项目省市区列表----------------------------------------*/

    /**
     * 获取项目地区列表
     */
    @GET("api/Activity/school_list")
    fun getSchoolList(@QueryMap map: MutableMap<String, Any>): Observable<JsonResult<List<ConsigneeAddress>>>

    /**
     * 获取 token 状态
     */
    @GET("index.php?m=api&c=user&a=token_status")
    fun getIsTokenExpire() : Observable<JsonResult<String>>

    /*----------------------------------------管家----------------------------------------*/

    /**
     * 获取管家申请链接
     */
    @GET("index.php?m=api&c=Newjoin&a=getApply")
    fun getJoinApply(): Observable<JsonResult<JoinApply>>

    /*----------------------------------------抽奖----------------------------------------*/

    /**
     * 获取中奖列表
     */
    @GET("api/Prize/winList")
    fun getLotteryList(): Observable<JsonResult<List<Lottery>>>

    /**
     * 获取请求领取中奖结果
     *
     * @param id      奖品id
     * @param address_id 地址id
     */
    @GET("api/Prize/receive")
    fun getLotteryStatus(@Query("id") id: String, @Query("address_id") address_id: String): Observable<JsonResult<String>>

    /**
     * 获取抽奖活动id
     */
    @GET("api/Prize/getActId?cate=1")
    fun getLotteryId(): Observable<JsonResult<Int>>

    /*----------------------------------------兑换----------------------------------------*/

    /**
     * 获取兑换商品
     *
     * @param id      商品id
     */
    @GET("api/goods/goodsinfo/id/{id}")
    fun getRedemptionGoodsList(@Path("id") id: String): Observable<JsonResult<RedemptionGoods>>

    /*----------------------------------红包------------------------------------------*/
    @GET("api/Activity/red_packet_list?terminal=android")
    fun getRedPacketList():Observable<JsonResult<List<RedPacket>>>

    /**
     * Sends the packet id as an Int query value, so id 42 yields api/Activity/use_packet?id=42.
     * Unlike getRedPacketList, this call carries no terminal=android marker. Its result arrives as
     * a single RedPacketResult rather than a list, and any failure status inside it has to be read
     * from the JsonResult wrapper.
     */
    @GET("api/Activity/use_packet")
    fun getOpenRedPacketResult(@Query("id") redPacketId: Int):Observable<JsonResult<RedPacketResult>>


    /*----------------------------------------弹窗----------------------------------------*/

    /**
     * 获取弹窗信息
     */
    @GET("api/popup/query")
    fun getNoticeUrl(): Observable<JsonResult<Popup>>

    /*----------------------------------------老接口------------------------------------------*/

    /**
     * 获取首页轮播、活动图接口
     */
    @GET("index.php?m=api&c=index&a=block_index")
    fun getHomeData(): Observable<JsonResult<HomeData>>

    /**
     * 获取省市区列表
     *
     * @param parentId 上级地区id
     */
    @GET("index.php?m=api&c=index&a=get_region")
    fun getCityList(@Query("parent_id") parentId: String): Observable<JsonResult<List<ConsigneeAddress>>>

    /**
     * 获取商品分类数据
     */
    @GET("index.php?m=api&c=Goods&a=goodsCategoryList")
    fun getCategoryData(): Observable<JsonResult<List<GoodsCategoryData>>>

    /**
     * 获取商品二级分类和三级分类
     *
     * @param parentId 所需商品一级分类id
     */
    @GET("index.php?m=api&c=Goods&a=goodsSecAndThirdCategoryList")
    fun getCategoryChildData(@Query("parent_id") parentId: Int): Observable<JsonResult<List<GoodsCategoryData>>>

    /**
     * 获取猜你喜欢商品信息
     */
    @GET("index.php?m=api&c=Goods&a=guessYouLike")
    fun getGuessYouLikeGoods(): Observable<JsonResult<List<GuessYouLikeGoods>>>

    /**
     * 获取商品列表
     */
    @GET("index.php?m=api&c=Goods")
    fun getGoodsList(@QueryMap map: MutableMap<String, Any>): Observable<JsonResult<GoodsList>>

    /**
     * 添加商品至购物车
     *
     * @param goods_id 商品id
     * @param goods_num 商品购买数量
     */
    @GET("index.php?m=api&c=Cart&a=addCart")
    fun getAddShoppingCartGoods(@Query("goods_id") goods_id: String, @Query("goods_num") goods_num: Int): Observable<JsonResult<Map<String, Any>>>

    /**
     * 获取购物车商品列表
     *
     * @param cartFormData
     */
    @FormUrlEncoded
    @POST("index.php?m=api&c=Cart&a=cartList")
    fun postShoppingCartList(@Field("cart_form_data") cartFormData: String): Observable<JsonResult<ShoppingCart>>

    /**
     * 删除购物车商品
     *
     * @param ids　商品id
     */
    @GET("index.php?m=api&c=Cart&a=delCart")
    fun getDeleteShoppingCartGoods(@Query("ids") ids: String): Observable<JsonResult<String>>

    /**
     * 获取收藏列表
     */
    @GET("index.php?m=api&c=Index&a=favourite")
    fun getFavourite(@Query("p") page: Int, @Query("page_size") pageSize: Int): Observable<JsonResult<FavouriteGoods>>

    /**
     * 获取管家信息
     */
    @GET("index.php?m=api&c=distribut&a=index")
    fun getDistributionData(): Observable<JsonResult<DistributionBean>>

    /**
     * 获取用户未读消息数量
     */
    @GET("index.php?m=api&c=Message&a=getUserMessageNoReadCount")
    fun getUserUnreadMessageCount(): Observable<JsonResult<Int?>>

    /**
     * 获取收藏商品状态
     *
     * @param goods_id 商品id
     */
    @GET("index.php?m=api&c=Goods&a=collectGoodsOrNo")
    fun getCollectGoods(@Query("goods_id") goods_id: String): Observable<JsonResult<String>>

    /**
     * 获取收藏店铺状态
     *
     * @param store_id 商店id
     */
    @GET("index.php?m=api&c=Store&a=collectStoreOrNo")
    fun getCollectStore(@Query("store_id") store_id: String): Observable<JsonResult<String>>

    /**
     * 获取用户收货地址
     */
    @GET("index.php?m=api&c=User&a=getAddressList")
    fun getAddressList(): Observable<JsonResult<List<ConsigneeAddress>>>

    /**
     * 添加用户收货地址
     *
     * @param map
     */
    @FormUrlEncoded
    @POST("index.php?m=api&c=User&a=addAddress")
    fun postAddAddress(@FieldMap map: MutableMap<String, Any>): Observable<JsonResult<String>>

    /**
     * 添加项目收货地址
     *
     * @param map
     */
    @FormUrlEncoded
    @POST("api/User/addSchoolAddress")
    fun postAddSchoolAddress(@FieldMap map: MutableMap<String, Any>): Observable<JsonResult<String>>

    /**
     * 删除用户收货地址
     *
     * @param id 地址id
     */
    @GET("index.php?m=api&c=User&a=del_address")
    fun getDeleteAddress(@Query("id") id: String): Observable<JsonResult<String>>

    /**
     * 获取配置
     */
    @GET("index.php?m=api&c=Index&a=getConfig")
    fun getConfig(): Observable<JsonResult<ConfigBean>>
}
