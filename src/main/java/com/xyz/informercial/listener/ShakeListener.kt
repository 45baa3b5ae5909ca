/*
 * Detects shakes from accelerometer readings and reports them through OnShakeListener. The
 * constructor stores its settings and registers itself for sensor events immediately, so readings
 * keep arriving until release() unregisters it. Each reading with any axis above the threshold
 * raises a counter. Once the counter passes the threshold count, the device vibrates briefly, the
 * state resets and the callback fires.
 */
package com.xyz.informercial.listener

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Vibrator

class ShakeListener(
    context: Context,
    intervalTimeMillis: Long,
    thresholdCount: Int,
    shakeThreshold: Int,
    onShakeListener: OnShakeListener
) : SensorEventListener {

    private val mContext: Context
    private var mSensorManager: SensorManager?
    private var mVibrator: Vibrator?

    //配置信息
    private var mIntervalTimeMillis: Long = 1000 //间隔的毫秒数
    /**
     * The count must be exceeded, not just reached: with 2, the third strong reading inside the
     * window fires.
     */
    private var mThresholdCount: Int = 2 //临界震动次数
    /**
     * Compared with each axis's absolute acceleration in m/s², which on Android includes gravity.
     */
    private var mShakeThreshold: Int = 15 //震动灵敏度

    //内部变量
    private var mShakeCount: Int = 0
    /**
     * Time of the latest strong reading. It is reset to zero after firing, so the next reading
     * always restarts the count.
     */
    private var mLastShakeTimeMillis: Long = 0
    private var mOnShakeListener: OnShakeListener?

    init {
        mContext = context

        //保存震动监听配置
        mIntervalTimeMillis = intervalTimeMillis
        mThresholdCount = thresholdCount
        mShakeThreshold = shakeThreshold
        mOnShakeListener = onShakeListener

        //初始化服务
        mSensorManager = mContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mVibrator = mContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        mSensorManager?.registerListener(
            this,
            mSensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    interface OnShakeListener {
        fun onShaked()
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            val nowTimeDate = System.currentTimeMillis()

            //两次时间超过间隔
            if (nowTimeDate - mLastShakeTimeMillis > mIntervalTimeMillis) {
                // The gap since the last strong reading is past the window, so earlier readings no
                // longer count. Weak readings never refresh the timestamp.
                mShakeCount = 0
            }

            //判断震动力度
            val angle = event.values
            var isStartShake = false
            // One axis is enough: values (2, 16, 9) with threshold 15 count as a shake.
            if (Math.abs(angle[0]) > mShakeThreshold
                || Math.abs(angle[1]) > mShakeThreshold
                || Math.abs(angle[2]) > mShakeThreshold
            ) {
                isStartShake = true
            }
            if (isStartShake) {
                mLastShakeTimeMillis = nowTimeDate
                //增加密度
                mShakeCount++
                if (mShakeCount > mThresholdCount) {
                    //震动回调
                    if (mVibrator != null) mVibrator?.vibrate(100)
                    //初始化震动密度
                    mShakeCount = 0
                    //初始化记录时间
                    mLastShakeTimeMillis = 0
                    mOnShakeListener?.onShaked()
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    /**
     * 取消注册监听
     */
    fun release() {
        // Stops sensor updates; without this call the listener stays registered from construction
        // onward.
        mSensorManager?.unregisterListener(this)
    }
}
