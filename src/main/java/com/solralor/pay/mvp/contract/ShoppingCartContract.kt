/*
 * The presenter loads the cart from a form-data string, fetches recommended goods, deletes cart
 * goods by an ids string and adds goods by id and count. Each request has its own view callback.
 * Recommendations arrive as a bare list; the rest come in JsonResult, with the add result holding
 * a String-to-Any map.
 */
package com.solralor.pay.mvp.contract

import com.solralor.library.base.BaseView
import com.solralor.pay.bean.GuessYouLikeGoods
import com.solralor.pay.bean.JsonResult
import com.solralor.pay.bean.ShoppingCart

interface ShoppingCartContract {
    interface View : BaseView {
        fun setShoppingCartList(jsonResult: JsonResult<ShoppingCart>)
        fun setGuessYouLikeGoods(goods: List<GuessYouLikeGoods>)
        fun setDeleteShoppingCartGoodsResult(result: JsonResult<String>)
        fun setAddShoppingCartResult(result: JsonResult<Map<String, Any>>)
    }

    interface Presenter {
        fun getShoppingCartList(cartFormData: String)
        fun getGuessYouLikeGoods()
        fun getDeleteShoppingCartGoods(ids: String)
        fun getAddShoppingCartGoods(goods_id: String, goods_num: Int)
    }
}
