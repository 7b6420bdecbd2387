package com.solralor.library.common

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Starts the Activity [cls], with [bundle] as its extras.
 */
fun Context.switchPageTo(cls: Class<*>, bundle: Bundle? = null) {
    val intent = Intent(this, cls)
    bundle?.let { intent.putExtras(it) }
    startActivity(intent)
}
