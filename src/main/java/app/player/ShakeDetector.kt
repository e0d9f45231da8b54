/*
 * Detects device shakes from the accelerometer and responds by sending a local broadcast on the
 * main thread. start registers for sensor events, and stop unregisters and cancels any pending
 * broadcast. Between them, onSensorChanged samples at most once every 100 ms and posts this
 * Runnable when it sees a shake, at most once per second.
 */
package app.player

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.AppContext
import app.jaldemex.AppLinkHandler
import kotlin.math.sqrt
import yyzd.musicplayer.util.CommandIntents

class ShakeDetector : SensorEventListener, Runnable {

    companion object {
        @JvmField
        val appLinkHandler = AppLinkHandler(16)
    }

    val handler: Handler = Handler(Looper.getMainLooper())

    var lastShakeTime: Long = 0L
    var lastUpdateTime: Long = 0L
    var lastX: Float = 0f
    var lastY: Float = 0f
    var lastZ: Float = 0f

    var listening: Boolean = false
    var sensor: Sensor? = null
    var sensorManager: SensorManager? = null

    fun start() {
        // Repeated start calls do nothing, and listening is set even when no accelerometer exists.
        if (listening) return
        listening = true
        val ctx = AppContext.instance.context
        sensorManager = ctx.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorManager?.let {
            sensor = it.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            it.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun stop() {
        listening = false
        sensorManager?.unregisterListener(this, sensor)
        sensorManager = null
        sensor = null
        handler.removeCallbacks(this)
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Drops events that are still delivered after stop.
        if (!listening) return
        val now = System.currentTimeMillis()
        val dt = now - lastUpdateTime
        if (dt < 100L) return
        lastUpdateTime = now

        val ax = event.values[0]
        val ay = event.values[1]
        val az = event.values[2]

        val dx = ax - lastX
        val dy = ay - lastY
        val dz = az - lastZ

        // 加速度变化速率超过阈值且距上次摇动超过 1 秒时触发
        val speed = sqrt((dx * dx + dy * dy + dz * dz).toDouble()) / dt * 1000
        if (speed > 300.0 && now - lastShakeTime > 1000L) {
            handler.removeCallbacks(this)
            handler.post(this)
            lastShakeTime = now
        }

        lastX = ax
        lastY = ay
        lastZ = az
    }

    override fun run() {
        LocalBroadcastManager.getInstance(AppContext.instance.context)
            .sendBroadcast(CommandIntents.createIntent(3, false))
    }

}
