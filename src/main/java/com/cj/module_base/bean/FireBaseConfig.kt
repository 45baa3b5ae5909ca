/*
 * Holds Firebase client configuration values as strings in a data class.
 */
package com.cj.module_base.bean

data class FireBaseConfig(

    val apiKey: String,

    val authDomain: String,

    val projectId: String,

    val storageBucket: String,

    val messagingSenderId: String,

    val appId: String,

    val measurementId: String

) {
}
