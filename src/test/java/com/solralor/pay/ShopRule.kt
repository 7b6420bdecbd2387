package com.solralor.pay

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solralor.library.utils.JsonUtil
import com.solralor.pay.bean.UserInfo
import com.solralor.pay.common.UserManager
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import shopserver.Req
import shopserver.Route
import shopserver.ShopRoutes
import shopserver.ShopServer

/**
 * Starts the stub shop server with a fresh copy of its seed for each test and points the app at it.
 */
class ShopRule : ExternalResource() {
    lateinit var server: ShopServer

    override fun before() {
        server = ShopServer.start(0)
        System.setProperty("shop.base.url", server.baseUrl())
    }

    override fun after() {
        server.stop()
        System.clearProperty("shop.base.url")
    }

    /** Stores the seeded user [userId] as signed in, as the sign-in screen does. */
    fun signIn(userId: String = "1"): UserInfo {
        val state = server.state()
        val user = JsonUtil.json2Bean(ShopRoutes.userOut(state, state.userById(userId)).toString(), UserInfo::class.java)!!
        UserManager.saveUserInfo(user)
        return user
    }

    /** Has [answer] handle the route [key] in the server's place; the returned call puts the server's back. */
    fun answer(key: String, answer: (Req) -> Any?): () -> Unit {
        val own = server.route(key, Route { answer(it) })
        return { server.route(key, own) }
    }
}

/** Runs the main looper until [done] holds: network answers arrive on real threads. */
fun waitFor(timeoutMs: Long = 10000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
        Thread.sleep(20)
    }
}

/** The texts of the shown TextViews under [view], in layout order. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
