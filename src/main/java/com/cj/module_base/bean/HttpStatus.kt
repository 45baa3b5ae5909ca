package com.cj.module_base.bean

/**
 * A coarser result than HttpErrorCode, keeping token failures apart from other errors so they can
 * be handled on their own.
 */
enum class HttpStatus{
    SUCCESS,//成功
    ERROR,//失败
    TOKEN_ERROR//token错误
}
