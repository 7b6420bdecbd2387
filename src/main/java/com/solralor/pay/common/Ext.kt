package com.solralor.pay.common

import android.content.Context
import com.solralor.pay.App
import com.solralor.pay.di.component.ApiComponent

/**
 * The app's root component, from which each screen builds its own.
 */
fun Context.getMainComponent(): ApiComponent = (applicationContext as App).apiComponent
