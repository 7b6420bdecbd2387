/*
 * Wires the app's HTTP stack for Dagger. The base URL, Gson, a logging interceptor and a
 * query-parameter interceptor feed an OkHttpClient with a disk cache. That client, the converter
 * and an RxJava2 call adapter build the Retrofit instance, from which the ApiInterface
 * implementation is created. The Context for the cache directory comes from the included
 * AppModule. Retrofit and OkHttpClient are singletons in the component; the other providers run
 * again on every injection.
 */
package com.solralor.pay.di.module

import android.content.Context
import android.os.Build
import android.util.Log

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.solralor.pay.api.ApiInterface
import com.solralor.pay.common.UserManager

import dagger.Module
import dagger.Provides

import io.reactivex.schedulers.Schedulers

import java.io.File

import javax.inject.Singleton

import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 接口请求配置
 * baseUrl
 * OkHttp
 * Retrofit
 */
@Module(includes = [(AppModule::class)])
class ApiModule {

    @Provides
    @Singleton
    fun provideRetrofit(baseUrl: HttpUrl?, client: OkHttpClient, gson: Gson): Retrofit {
        // baseUrl!! throws a NullPointerException when provideBaseUrl could not parse the
        // configured string. Created with Schedulers.io(), the adapter subscribes every call on
        // the IO scheduler unless a caller overrides it.
        return Retrofit.Builder().client(client)
                .baseUrl(baseUrl!!)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
    }

    @Provides
    fun provideBaseUrl(): HttpUrl? {
        // Retrofit requires the base URL to end with a slash so relative endpoint paths resolve
        // under it; HttpUrl.parse returns null for malformed input. The system property
        // shop.base.url points the app at another server.
        return HttpUrl.parse(System.getProperty("shop.base.url", "https://shop.example/"))
    }

    @Provides
    @Singleton
    fun provideOkhttp(context: Context, interceptor: HttpLoggingInterceptor, queryParameterInterceptor: Interceptor): OkHttpClient {
        // The cache lives in an "http" subfolder of the app cache directory and is capped at 1024
        // * 1024 * 10 = 10,485,760 bytes.
        val cacheFile = File(context.cacheDir, "http");
        val cache = Cache(cacheFile, 1024 * 1024 * 10) //10Mb
        // Interceptors run in the order they are added. The logger therefore sees the request
        // before the query-parameter interceptor appends terminal, token, user_id and unique_id.
        return OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(interceptor)
                .addInterceptor(queryParameterInterceptor)
                .build()
    }

    @Provides
    fun provideInterceptor(): HttpLoggingInterceptor {
        //log拦截器
        val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger {
            //打印retrofit日志，token 不写入日志
            message -> Log.d("okhttp", message.replace(Regex("token=[^&\\s]*"), "token=***"))
        })
        // BODY logs headers and bodies of both requests and responses. The substitution above only
        // rewrites text of the form token=value, e.g. "?token=abc&b=1" becomes "?token=***&b=1".
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        return loggingInterceptor
    }

    @Provides
    fun provideQueryParameterInterceptor(): Interceptor {
        return Interceptor {
            chain ->
            val original = chain.request()
            val userData = UserManager.getLocalUser()
            // Builds a 15-character string: the fixed prefix "35" plus one digit per Build field,
            // each digit being that field's length mod 10. For example, a BRAND of "google"
            // contributes 6. It depends only on field lengths, so it is the same on every request
            // from the same build.
            val imei =
                    "35" + Build.BOARD.length % 10 + Build.BRAND.length % 10 +
                            Build.CPU_ABI.length % 10 + Build.DEVICE.length % 10 +
                            Build.DISPLAY.length % 10 + Build.HOST.length % 10 +
                            Build.ID.length % 10 + Build.MANUFACTURER.length % 10 +
                            Build.MODEL.length % 10 + Build.PRODUCT.length % 10 +
                            Build.TAGS.length % 10 + Build.TYPE.length % 10 +
                            Build.USER.length % 10

            // With no local user, token and user_id stay empty. They are still sent as empty
            // parameters, and unique_id is just the 15-character prefix.
            var token = ""
            var userId = ""
            userData?.let {
                token = it.token.orEmpty()
                userId = it.user_id.toString()
            }
            // addQueryParameter appends rather than replaces, so a request that already carries
            // one of these names ends up with it twice.
            val url = original.url().newBuilder()
                    .addQueryParameter("terminal", "android")
                    .addQueryParameter("token", token)
                    .addQueryParameter("user_id", userId)
                    .addQueryParameter("unique_id", imei + userId)
                    .build()
            // Only the URL is swapped; method, headers and body are copied from the original
            // request.
            val request = original.newBuilder().url(url).build()
            chain.proceed(request)
        }
    }

    @Provides
    fun provideGson(): Gson {
        // Default Gson settings, with no custom type adapters or field naming policy.
        return GsonBuilder().create()
    }

    @Provides
    fun provideApi(retrofit: Retrofit): ApiInterface {
        // This provider is not scoped, so each injection calls create again, producing a new proxy
        // backed by the shared singleton Retrofit.
        return retrofit.create(ApiInterface::class.java)
    }
}
