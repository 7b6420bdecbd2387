package com.solralor.pay.widget.recyclerview

import android.content.Context

/**
 * 项目内的纵向LinearLayoutManager
 */
class LinearLayoutManager(context: Context?) : androidx.recyclerview.widget.LinearLayoutManager(context)
