/*
 * Loads either the top-level categories or the children of one parent category, and hands each
 * list to its own view method. Both requests follow one pattern: a response whose result is null
 * is dropped without telling the view, errors go to showError, and each subscription is registered
 * with addDisposable.
 */
package com.solralor.pay.mvp.presenter

import com.solralor.library.base.BasePresenter
import com.solralor.library.common.consumer
import com.solralor.library.utils.TransformUtils
import com.solralor.pay.api.ApiInterface
import com.solralor.pay.mvp.contract.CategoryContract

import javax.inject.Inject

class CategoryPresenter @Inject constructor(private val api: ApiInterface,
                                            private val mView: CategoryContract.View) : BasePresenter(), CategoryContract.Presenter {

    /**
     * 获取分类数据
     */
    override fun getData() {
        api.getCategoryData()
                .compose(TransformUtils.defaultSchedulers())
                .subscribeWith(consumer(success = {
                    it.result?.run {
                        // Inside run, it.result has just been checked for null, so this !! only
                        // fails if result changes between the two reads.
                        mView.setData(it.result!!)
                    }
                }, error = { mView.showError(it) }))
                .apply { addDisposable(this) }
    }

    /**
     * 获取子分类数据
     */
    override fun getData(parentId: Int) {
        api.getCategoryChildData(parentId)
                .compose(TransformUtils.defaultSchedulers())
                .subscribeWith(consumer(success = {
                    it.result?.run {
                        // Children go to setChildCategoryData rather than setData, so the view can
                        // keep the two lists apart.
                        mView.setChildCategoryData(it.result!!)
                    }
                }, error = { mView.showError(it) }))
                .apply { addDisposable(this) }
    }
}
