/*
 * Runs a suspend API call in a coroutine scope bound to a ViewModel, a View or a Dialog, and
 * reports the outcome through callbacks on the main thread. Each requestApi entry point picks a
 * scope and a Context and hands them to doRequest. doRequest can show a LoadingDialog, then calls
 * request, which runs the block on the IO dispatcher and unwraps the BaseResponse. The result is
 * passed to requestResult, and the dialog is dismissed only after the callbacks have run.
 */
package com.xyz.informercial.net

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.xyz.informercial.entity.BaseResponse
import com.xyz.informercial.net.exception.ApiException
import com.xyz.informercial.net.exception.requestError
import com.xyz.informercial.utils.dialog.LoadingDialog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *在ViewModel的作用域内发起请求，加载框依附于栈顶Activity
 */
fun <DATA> ViewModel.requestApi(
    block: suspend () -> BaseResponse<DATA>,
    showLoading: Boolean = false,
    error: (code: String, message: String) -> Unit = { _, _ -> },
    success: (data: DATA) -> Unit = {},
): Job {
    // When no Activity is on top, a null context reaches doRequest, so no loading dialog appears
    // even if showLoading is true.
    if (ActivityUtils.getTopActivity()!=null){
        return doRequest(
            ActivityUtils.getTopActivity(),
            viewModelScope,
            block,
            showLoading,
            error,
            success
        )
    }else{
        return doRequest(
            null,
            viewModelScope,
            block,
            showLoading,
            error,
            success
        )
    }
}

/**
 *视图从窗口分离时自动取消请求，未依附窗口时请求会立即被取消
 */
fun <DATA> View.requestApi(
    block: suspend () -> BaseResponse<DATA>,
    showLoading: Boolean = false,
    error: (code: String, message: String) -> Unit = { _, _ -> },
    success: (data: DATA) -> Unit = {},
): Job {
    val coroutineScope = MainScope()
    // A view that is not attached gets a scope that is already cancelled, so the launched
    // coroutine never runs its body and no callback fires.
    if (!ViewCompat.isAttachedToWindow(this)) {
        coroutineScope.cancel()
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {

            }

            // The listener removes itself, so it fires at most once per request.
            override fun onViewDetachedFromWindow(v: View?) {
                removeOnAttachStateChangeListener(this)
                coroutineScope.cancel()
            }
        })
    }
    return doRequest(
        context,
        coroutineScope,
        block,
        showLoading && ViewCompat.isAttachedToWindow(this),
        error,
        success
    )
}

fun <DATA> Dialog.requestApi(
    block: suspend () -> BaseResponse<DATA>,
    showLoading: Boolean = false,
    error: (code: String, message: String) -> Unit = { _, _ -> },
    success: (data: DATA) -> Unit = {},
): Job {
    val coroutineScope = MainScope()
    // Dismissing the dialog cancels the request, and this replaces any dismiss listener that was
    // set on the dialog before.
    setOnDismissListener {
        coroutineScope.cancel()
    }
    return doRequest(context, coroutineScope, block, showLoading, error, success)
}

private fun <DATA> doRequest(
    context: Context? = null,
    coroutineScope: CoroutineScope,
    block: suspend () -> BaseResponse<DATA>,
    showLoading: Boolean = false,
    error: (code: String, message: String) -> Unit = { _, _ -> },
    success: (data: DATA) -> Unit = {},
): Job {
    // The name is misleading: this holds the LoadingDialog, not a Job, and it is null when no
    // dialog is shown.
    val job = if (showLoading && context != null) {
        LoadingDialog(context).apply { show() }
    } else null
    // On Cancel the coroutine is already cancelled, so a plain withContext would throw at once.
    // Adding NonCancellable lets the callbacks and the dialog dismissal still run.
    return request(coroutineScope, block) { _, result ->
        withContext(if (result is RequestResult.Cancel) NonCancellable + Dispatchers.Main else Dispatchers.Main) {
            requestResult(result, error, success)
            if (job?.isShowing == true) {
                job.dismiss()
            }
        }
    }
}


fun <DATA> requestResult(
    result: RequestResult<DATA?>,
    error: (code: String, message: String) -> Unit = { _, _ -> },
    success: (data: DATA) -> Unit = {},
) {
    when (result) {
        is RequestResult.Failure -> {
            try {
                LogUtils.e("RequestError", "Failure result$result")
                // If the error callback throws, it is called a second time with "500" and
                // "Failure". A throw from that second call propagates.
                error(result.code, result.message)
            } catch (e: Throwable) {
                error("500", "Failure")
            }
        }

        is RequestResult.Success -> {
            // DATA is erased at runtime, so this cast is unchecked and a null data reaches success
            // unchanged.
            success(result.data as DATA)
        }

        is RequestResult.Cancel -> {
            LogUtils.e("RequestError", "Cancel")
        }

        else -> {}
    }
}

fun <DATA> request(
    coroutineScope: CoroutineScope,
    block: suspend () -> BaseResponse<DATA>,
    result: suspend (job: CoroutineScope, result: RequestResult<DATA?>) -> Unit,
): Job = coroutineScope.launch(Dispatchers.IO) {
    // runCatching captures anything the call throws. mapCatching then turns a response that is not
    // successful into an ApiException carrying its code and message; otherwise it yields data,
    // which may be null.
    val resultPair =
        kotlin.runCatching { block() }
            .mapCatching {
                if (!it.isSuccess) {
                    throw ApiException(it.code, it.message)
                } else {
                    it.data
                }
            }

    if (resultPair.isSuccess) {
        result(this, RequestResult.Success(resultPair.getOrThrow()))
    }
    resultPair
        .onFailure {
            // A cancelled call is reported only as Cancel, never as Failure.
            if (it is CancellationException) {
                result(this, RequestResult.Cancel)
                return@launch
            }
            // requestError maps the throwable to a code/message pair, and a null message becomes
            // an empty string. Anything thrown here or by the result callback is only printed.
            kotlin.runCatching {
                val message = it.requestError()
                result(this, RequestResult.Failure(message.first, message.second ?: ""))
            }.onFailure { t ->
                t.printStackTrace()
            }
        }
}
