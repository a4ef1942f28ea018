/*
 * Lazily builds and caches, in companion-object fields, one shared OkHttpClient and three
 * Gson-converting Retrofit instances, then turns a service interface into an implementation
 * through createService, createGeminiService or createAdService. Each create call goes through its
 * own getter, which builds that Retrofit from the shared client on first use and reuses it
 * afterwards. As a result, all three share the same timeouts and logging interceptor. The ordinary
 * and ad instances point to the same base URL but are kept as separate objects.
 */
package com.evmerel.draweasy.datalayers.retrofit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitProvider {

    companion object {
        private var okHttpClient: OkHttpClient? = null
        private var retrofit: Retrofit? = null
        private var retrofitGemini: Retrofit? = null

        private var adRetrofit: Retrofit? = null
        // The logger discards every message
        private val loggingInterceptor = HttpLoggingInterceptor {
        }.also { interceptor ->
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        }

        /**
         * Built on first call with 60-second connect and read timeouts; later calls return the
         * same instance, so a change here affects every service.
         */
        private fun getHttpClient(): OkHttpClient? {
            if (okHttpClient == null) {
                okHttpClient = OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor)
                    .build()
            }
            return okHttpClient
        }

        /**
         * If the client were null, the let block would be skipped and retrofit would stay null, so
         * createService would return null; callers must handle the nullable S.
         */
        private fun getRetrofit(): Retrofit? {
            if (retrofit == null) {
                retrofit = getHttpClient()?.let {
                    Retrofit.Builder()
                        .baseUrl("http://ads.example/")
                        .client(it)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                }
            }
            return retrofit
        }
        /**
         * Same pattern as getRetrofit, but cached in its own field under the Gemini host, so its
         * services never share a Retrofit with the others.
         */
        private fun getRetrofitGemini(): Retrofit? {
            if (retrofitGemini == null) {
                retrofitGemini = getHttpClient()?.let {
                    Retrofit.Builder()
                        .baseUrl("https://generativelanguage.googleapis.com/")
                        .client(it)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                }
            }
            return retrofitGemini
        }

        private fun getAdRetrofit(): Retrofit? {
            if (adRetrofit == null) {
                adRetrofit  = getHttpClient()?.let {
                    Retrofit.Builder()
                        .baseUrl("http://ads.example/")
                        .client(it)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                }
            }
            return adRetrofit
        }
        /**
         * Each call makes a new proxy from the cached Retrofit; relative paths in the interface
         * resolve against the base URL set in getRetrofit.
         */
        fun <S> createService(serviceClass: Class<S>): S? {
            return getRetrofit()?.create(serviceClass)
        }
        fun <S> createGeminiService(serviceClass: Class<S>): S? {
            return getRetrofitGemini()?.create(serviceClass)
        }

        fun <S> createAdService(serviceClass: Class<S>): S? {
            return getAdRetrofit()?.create(serviceClass)
        }

    }
}
