/*
 * A bottom-sheet picker for five playback speeds that highlights the current choice and reports a
 * video speed, a danmu speed and a label to its caller. The selected type is kept in the static
 * CustomVideoSpeedPlayView.videoPlaySpeedType, so each new dialog starts from the last choice.
 * setPlaySpeed is the one path that updates that field, recolours the rows and, if asked, fires
 * the callback. Row taps go through onClick with the callback on, while onCreate and
 * setPlaySpeedByFloat only sync the display.
 */
package com.cj.webapp_Start.video.util

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.cj.module_base.util.language
import com.cj.webappStart.databinding.DialogVideoSpeedBinding
import com.cj.webapp_Start.video.view.CustomVideoSpeedPlayView
import io.saas.usyk7v.R

class VideoSpeedDialog(context: Context, private val back: (videoSpeed: Float, danmuSpeed: Float, label: String) -> Unit) : Dialog(
        context,
        R.style.StyleDialog
), View.OnClickListener {
    /**
     * Lazy inflation lets setPlaySpeed or setPlaySpeedByFloat run before onCreate. The first
     * access inflates the layout, and onCreate then installs that same root.
     */
    private val binding by lazy { DialogVideoSpeedBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.tvSdkVideoSpeedBitOne.setOnClickListener(this)
        binding.tvSdkVideoSpeedBitTwo.setOnClickListener(this)
        binding.tvSdkVideoSpeedBitThree.setOnClickListener(this)
        binding.tvSdkVideoSpeedBitFour.setOnClickListener(this)
        binding.tvSdkVideoSpeedBitFive.setOnClickListener(this)

        // Restores the stored selection without a callback, so opening the dialog does not
        // re-apply a speed.
        setPlaySpeed(CustomVideoSpeedPlayView.videoPlaySpeedType,false)

        binding.tvCancel.text = language(binding.tvCancel.text.toString())
        binding.tvSpeed.text = language(binding.tvSpeed.text.toString())

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window?.let {
            it.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
            )
            it.setWindowAnimations(android.R.style.Animation_InputMethod)
            it.setGravity(Gravity.BOTTOM) // 设置底部显示
        }
    }

    /**
     * Resets all five rows to black, stores the type in the shared static field and paints the
     * matching row red. A type outside 1..5 is still stored but leaves every row black, while
     * getVideoSpeedPlay maps it to the 1x values. The callback fires only when hasCallback is
     * true.
     */
    fun setPlaySpeed(playSpeedType: Int,hasCallback:Boolean) {
        binding.apply {
            resolveNormalUI(tvSdkVideoSpeedBitOne)
            resolveNormalUI(tvSdkVideoSpeedBitTwo)
            resolveNormalUI(tvSdkVideoSpeedBitThree)
            resolveNormalUI(tvSdkVideoSpeedBitFour)
            resolveNormalUI(tvSdkVideoSpeedBitFive)

            CustomVideoSpeedPlayView.videoPlaySpeedType = playSpeedType
            val videoSpeedPlay = getVideoSpeedPlay(playSpeedType)
            when (playSpeedType) {
                1 -> {
                    checkSpeedUI(tvSdkVideoSpeedBitOne)
                }

                2 -> {
                    checkSpeedUI(tvSdkVideoSpeedBitTwo)
                }

                3 -> {
                    checkSpeedUI(tvSdkVideoSpeedBitThree)
                }

                4 -> {
                    checkSpeedUI(tvSdkVideoSpeedBitFour)
                }

                5 -> {
                    checkSpeedUI(tvSdkVideoSpeedBitFive)
                }
            }
            // The VideoSpeedPlay fields videoSpeed, danmuSpeed and speedSign become the callback's
            // videoSpeed, danmuSpeed and label arguments.
            if (videoSpeedPlay != null && hasCallback) back.invoke(
                    videoSpeedPlay.videoSpeed,
                    videoSpeedPlay.danmuSpeed,
                    videoSpeedPlay.speedSign
            )

        }

    }

    private fun resolveNormalUI(tvSpeed: TextView) {
        tvSpeed.setTextColor(Color.parseColor("#000000"))
    }

    private fun checkSpeedUI(tvCheckSpeed: TextView) {
        tvCheckSpeed.setTextColor(Color.parseColor("#FA5055"))
    }

    /**
     * Maps a type to its speed pair and localized texts. 1 is 1x video with 1x danmu, 2 is 1.25x
     * with 0.9, 3 is 1.5x with 0.8, 4 is 2x with 0.6, and 5 is 0.75x with 0.6. Any other value
     * falls through to the 1x entry.
     */
    fun getVideoSpeedPlay(videoSpeedType: Int): CustomVideoSpeedPlayView.VideoSpeedPlay {
        when (videoSpeedType) {
            1 -> return CustomVideoSpeedPlayView.VideoSpeedPlay(
                    1f,
                    1f,
                    language(context.resources.getString(R.string.speed_1_0)),
                    1,
                    language(context.resources.getString(R.string.speed_1_0_desc))
            )

            2 -> return CustomVideoSpeedPlayView.VideoSpeedPlay(
                    1.25f,
                    0.9f,
                    language(context.resources.getString(R.string.speed_1_25)),
                    2,
                    language(context.resources.getString(R.string.speed_1_25_desc))
            )

            3 -> return CustomVideoSpeedPlayView.VideoSpeedPlay(
                    1.5f,
                    0.8f,
                    language(context.resources.getString(R.string.speed_1_5)),
                    3,
                    language(context.resources.getString(R.string.speed_1_5_desc))
            )

            4 -> return CustomVideoSpeedPlayView.VideoSpeedPlay(
                    2f,
                    0.6f,
                    language(context.resources.getString(R.string.speed_2_0)),
                    4,
                    language(context.resources.getString(R.string.speed_2_0_desc))
            )

            5 -> return CustomVideoSpeedPlayView.VideoSpeedPlay(
                    0.75f,
                    0.6f,
                    language(context.resources.getString(R.string.speed_0_75)),
                    4,
                    language(context.resources.getString(R.string.speed_0_75_desc))
            )
        }
        return CustomVideoSpeedPlayView.VideoSpeedPlay(
                1f,
                1f,
                language(context.resources.getString(R.string.speed_1_0)),
                1,
                language(context.resources.getString(R.string.speed_1_0_desc))
        )
    }

    /**
     * Each row id maps to its type with the callback on. For example, the "five" row sets type 5
     * and reports 0.75f video speed with 0.6f danmu speed.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_sdk_video_speed_bit_five -> setPlaySpeed(5,true)
            R.id.tv_sdk_video_speed_bit_four -> setPlaySpeed(4,true)
            R.id.tv_sdk_video_speed_bit_one -> setPlaySpeed(1,true)
            R.id.tv_sdk_video_speed_bit_three -> setPlaySpeed(3,true)
            R.id.tv_sdk_video_speed_bit_two -> setPlaySpeed(2,true)
        }
    }

    /**
     * Reverse mapping from a player speed to a type, matched by exact float equality: 2.0f selects
     * type 4, 0.75f selects type 5, and an unmatched value such as 1.1f falls back to type 1. No
     * callback is fired.
     */
    fun setPlaySpeedByFloat(speed: Float) {

        when (speed) {
            1.0f -> setPlaySpeed(1,false)
            2.0f -> setPlaySpeed(4, false)
            0.75f -> setPlaySpeed(5, false)
            1.25f -> setPlaySpeed(2,false)
            1.5f -> setPlaySpeed(3,false)
            else -> setPlaySpeed(1,false)
        }
    }


}
