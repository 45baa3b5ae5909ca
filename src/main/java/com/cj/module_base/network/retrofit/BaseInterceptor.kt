package com.cj.module_base.network.retrofit

import okhttp3.Interceptor

/**
 * Base of the app's OkHttp interceptors.
 */
abstract class BaseInterceptor : Interceptor
