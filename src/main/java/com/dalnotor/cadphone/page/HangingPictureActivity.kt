/*
 * Shows the camera preview with a level indicator that tilts with the phone's roll, which it reads
 * from the orientation sensor. The sensor listener is registered in onResume and removed in
 * onPause and onStop. The camera setup comes from the base class.
 */
package com.dalnotor.cadphone.page

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import com.dalnotor.cadphone.R
import com.dalnotor.cadphone.databinding.ActivityHangingPictureBinding
import com.dalnotor.cadphone.widget.CustormCameraView
import kotlin.math.abs

class HangingPictureActivity : CameraBaseActivity<ActivityHangingPictureBinding>(),
    SensorEventListener {

    private lateinit var sensorManager: SensorManager

    override fun getCameraView(): CustormCameraView = dataBinding.camera

    override fun getLayoutId() = R.layout.activity_hanging_picture

    override fun initView(savedInstanceState: Bundle?) {
        sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // sensorManager is assigned before the base setup runs, and it must exist before onResume
        // registers the listener.
        super.initView(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        sensorManager.registerListener(
            this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
            SensorManager.SENSOR_DELAY_GAME
        )
    }

    override fun onPause() {
        super.onPause()
        sensorManager.unregisterListener(this)
    }

    override fun onStop() {
        super.onStop()
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        val values = event!!.values
        when (event.sensor.type) {
            Sensor.TYPE_ORIENTATION -> {
                // values[2] of the orientation sensor is the roll in degrees. For example, -12.7
                // rotates the indicator by -12.7 and shows 12°, since abs and then toInt truncate
                // the value.
                val value = values[2]
                dataBinding.spirit.rotation = value
                dataBinding.angle.text = "${abs(value).toInt()}°"
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }
}
