/*
 * The presenter has two getData overloads, one with a parent id. The view has separate setters for
 * category and child-category lists, both plain lists, not JsonResult.
 */
package com.solralor.pay.mvp.contract

import com.solralor.library.base.BaseView
import com.solralor.pay.bean.GoodsCategoryData

interface CategoryContract {
    interface View : BaseView {
        fun setData(results: List<GoodsCategoryData>)
        fun setChildCategoryData(results: List<GoodsCategoryData>)
    }

    interface Presenter {
        fun getData()
        fun getData(parentId: Int)
    }
}
