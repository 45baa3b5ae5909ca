@file:JvmName("AwsUploadPluginKt")

package com.cj.webapp_Start.plugin

/** 是否处于发布中 */
var publishing = false
