/*
 * Runs a StepDetector under Robolectric with shadow accelerometer and orientation sensors. It
 * sends one orientation reading, then alternating vertical accelerations, and checks that the
 * listener gets heading 90 and that at least one step is counted. The latch ends the feed loop as
 * soon as the listener fires. stop runs in finally, so the detector is stopped even when the wait
 * fails.
 */
package com.baidu.location.indoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StepDetectorTest {

    @Test
    public void sensorEventsGiveStepsAndHeadingToTheListener() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensorManager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadow.addSensor(accelerometer);
        shadow.addSensor(orientation);

        CountDownLatch stepped = new CountDownLatch(1);
        AtomicReference<Double> heading = new AtomicReference<>();
        StepDetector detector = new StepDetector(context, (stepLength, yaw) -> {
            heading.set(yaw);
            stepped.countDown();
        });
        detector.start();
        try {
            // For TYPE_ORIENTATION, values[0] is the azimuth. The heading is sent before any
            // acceleration, so the later step reports yaw 90, as asserted at the end.
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation)
                    .setValues(new float[] {90f, 0f, 0f}).build());
            // Walking: the acceleration swings well past the detector's threshold.
            for (int i = 0; i < 150 && stepped.getCount() > 0; i++) {
                // Each block of ten events holds z at 9.8 for five events and at 15 for five. For
                // example, i = 3 gives 9.8 and i = 7 gives 15, so the value rises and falls every
                // ten events.
                float z = i % 10 < 5 ? 9.8f : 15f;
                shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                        .setValues(new float[] {0f, 0f, z}).build());
                // Events are spaced 20 ms apart in real time, so the full 150 events cover about
                // three seconds. The loop stops earlier once the latch reaches zero.
                Thread.sleep(20);
            }
            // Waits up to three seconds for the listener. Reading heading and the step count
            // afterwards depends on this wait having seen the callback.
            assertTrue(stepped.await(3, TimeUnit.SECONDS));
        } finally {
            detector.stop();
        }
        assertEquals(90.0, heading.get(), 0.001);
        assertTrue(detector.getStepCount() >= 1);
    }
}
