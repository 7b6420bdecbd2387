/*
 * Checks, against a MockWebServer whose base URL is handed to the app under the system property
 * shop.base.url, the query parameters the app's API puts on each request and how NetErrorHandle
 * turns failures into a status and a message. setUp starts a fresh server and sets the property
 * before any test calls api(); tearDown stops the server and clears the property. Responses are
 * queued in the order the requests are made. validationTokenExpire is checked on its own against a
 * handful of status codes.
 */
package com.solralor.pay

import com.solralor.library.common.NetErrorHandle
import com.solralor.library.utils.JsonUtil
import com.solralor.pay.bean.UserInfo
import com.solralor.pay.common.UserManager
import com.solralor.pay.common.validationTokenExpire
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The network graph as App builds it: the query parameters every request carries, and how errors
 * become a RequestError.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own server,
     * port and answer queue.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // server.url("/") is the base URL with the server's free port and a trailing slash.
        System.setProperty("shop.base.url", server.url("/").toString())
    }

    @After
    fun tearDown() {
        server.shutdown()
        // Clearing the property keeps a later test from using the address of this stopped server.
        System.clearProperty("shop.base.url")
    }

    /**
     * Goes through App.instance's component on every call instead of keeping one API object.
     */
    private fun api() = App.instance.apiComponent.api()

    @Test
    fun everyRequestCarriesTerminalTokenUserAndDeviceId() {
        // Two identical success bodies, one for each getIsTokenExpire call; MockWebServer answers
        // in queue order.
        repeat(2) { server.enqueue(MockResponse().setBody("""{"status":1,"msg":"","result":"1"}""")) }

        api().getIsTokenExpire().blockingFirst()
        // takeRequest returns requests in the order they arrived, so this is the call made before
        // anyone is stored.
        val anonymous = server.takeRequest().requestUrl
        assertEquals("android", anonymous.queryParameter("terminal"))
        // queryParameter gives "" only when the parameter is present, so with nobody stored token
        // and user_id are still sent, with empty values.
        assertEquals("", anonymous.queryParameter("token"))
        assertEquals("", anonymous.queryParameter("user_id"))

        // Storing a user through UserManager is enough for the next request to carry its token and
        // user_id.
        UserManager.saveUserInfo(JsonUtil.json2Bean("""{"token":"tk9","user_id":"7"}""", UserInfo::class.java)!!)
        api().getIsTokenExpire().blockingFirst()
        val signedIn = server.takeRequest().requestUrl
        assertEquals("tk9", signedIn.queryParameter("token"))
        assertEquals("7", signedIn.queryParameter("user_id"))
        // unique_id is only checked against a pattern: sixteen digits that begin with 35 and end
        // with 7.
        assertTrue(signedIn.queryParameter("unique_id")!!.matches(Regex("35\\d{13}7")))
    }

    @Test
    fun httpErrorBodyBecomesTheRequestErrorAndOtherFailuresTheFallback() {
        server.enqueue(MockResponse().setResponseCode(500).setBody("""{"msg":"服务器忙","status":-3}"""))
        // materialize turns the HTTP 500 failure into an onError notification, so the Throwable
        // can be read without blockingFirst throwing.
        val httpError = api().getIsTokenExpire().materialize().blockingFirst().error!!
        val error = NetErrorHandle.handleError(httpError)
        assertEquals("服务器忙", error.msg)
        assertEquals(-3, error.status)

        // An exception that is not an HTTP failure gets the fallback message and status 0.
        val fallback = NetErrorHandle.handleError(IllegalStateException("boom"))
        assertEquals("未定义的异常", fallback.msg)
        assertEquals(0, fallback.status)
    }

    @Test
    fun onlyTheThreeTokenCodesMeanTheTokenIsBad() {
        // Expected true for -100, -101 and -102, and false for 1 and -1.
        assertTrue(validationTokenExpire(-100))
        assertTrue(validationTokenExpire(-101))
        assertTrue(validationTokenExpire(-102))
        assertFalse(validationTokenExpire(1))
        assertFalse(validationTokenExpire(-1))
    }
}
