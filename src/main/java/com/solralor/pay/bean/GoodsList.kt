package com.solralor.pay.bean

//商品列表
data class GoodsList(
    val filter_spec: List<FilterTitle>?,
    val filter_attr: List<FilterTitle>?,
    val filter_brand: List<GoodsListFilter>?,
    val filter_price: List<GoodsListFilter>?,
    val goods_list: List<Goods>?,
    val orderby_comment_count: String,
    val orderby_default: String,
    val orderby_is_new: String,
    val orderby_price: String,
    val orderby_sales_sum: String,
    val sort: String,
    val sort_asc: String
)
