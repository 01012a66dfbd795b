package com.baidu.location.indoor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Feeds the detector: the accelerometer's values and how far they stand from gravity (its recent
 * powers), and the orientation sensor's angles. Updates are reported while the device moves.
 */
class StepSensorListener implements SensorEventListener {
  private final StepDetector detector;

  StepSensorListener(StepDetector detector) {
    this.detector = detector;
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
      System.arraycopy(event.values, 0, detector.accel, 0, 3);
      double magnitude = Math.sqrt(event.values[0] * event.values[0]
          + event.values[1] * event.values[1] + event.values[2] * event.values[2]);
      // Power is the distance from gravity, so a device at rest gives about 0. For example, a
      // magnitude of 11.81 gives |11.81 - 9.80665|, about 2.0.
      detector.powers[detector.powerIndex] = Math.abs(magnitude - SensorManager.GRAVITY_EARTH);
      // Ring buffer: the index wraps at powerSize, and the oldest power is overwritten. With
      // powerSize 4, index 3 moves on to 0.
      detector.powerIndex = (detector.powerIndex + 1) % detector.powerSize;
      // Recomputed on every accelerometer sample, so it always follows the latest powers.
      detector.forceNotify = detector.hasPower();
      detector.sampleCount++;
    } else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
      for (int i = 0; i < 3; i++) {
        detector.orientation[i] = event.values[i];
      }
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }
}
