/*
 * A centered download progress dialog that cannot be cancelled and acts as its own LifecycleOwner.
 * In onCreate it observes the "progress" channel of LiveDataBus with itself as owner, updates a
 * LineView bar and a percentage label, and dismisses itself at 100. Its lifecycle state changes
 * only through the IBaseViewModel methods onCreate, onResume and onDestroy. LiveData delivers
 * values only while the state is at least STARTED, so updates arrive only after onResume has been
 * called.
 */
package com.cj.webapp_Start.video.util

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.blankj.utilcode.util.ScreenUtils
import com.cj.module_base.util.LiveDataBus
import com.cj.module_base.util.language
import com.cj.webapp_Start.view.LineView
import io.saas.usyk7v.R

class ProgressDialog(context: Context) : Dialog(context, R.style.StyleDialog), LifecycleOwner,
    IBaseViewModel {

    private val mLifecycleRegistry: LifecycleRegistry by lazy { LifecycleRegistry(this) }
    override fun getLifecycle(): Lifecycle {
        return mLifecycleRegistry
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_progress)
        val lineView = findViewById<LineView>(R.id.lineView)
        val tvProgress = findViewById<TextView>(R.id.tvProgress)
        val tvName = findViewById<TextView>(R.id.tvName)

        // Each value is cast to Int. For example, 45 sets the bar to 0.45 and the label to "45%".
        LiveDataBus.get().with("progress").observe(this) { ob ->
            (ob as Int).let {
                // The localized downloading title is written only when the text differs from it.
                if (tvName.text.toString() != context.getString(R.string.downing).language()) {
                    tvName.text = context.getString(R.string.downing).language()
                }
                lineView.setProgress(it/100f);
                tvProgress.text = "$it%"
                // Any value of 100 or more closes the dialog.
                if (100 <= it) {
                    dismiss()
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window?.run {
            // The width is 75% of the screen, so a screen 1080 pixels wide gives a width of 810.
            setLayout(
                (ScreenUtils.getScreenWidth() * 0.75).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.CENTER)
            setWindowAnimations(android.R.style.Animation_Dialog)
            // Neither a touch outside the dialog nor the back key closes it, so only reaching 100
            // or an explicit dismiss does.
            setCanceledOnTouchOutside(false) //点击dialog之外不关闭
            setCancelable(false) //是否能够通过按钮键盘关闭
        }
    }

    override fun onCreate() {
        mLifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    override fun onResume() {
        mLifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }


    /**
     * Moving to DESTROYED makes LiveData remove the progress observer.
     */
    override fun onDestroy() {
        mLifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

}
