/*
 * Detects walking steps from acceleration magnitude and works out a step length and heading for
 * each step. start registers the shared sensor listener for the accelerometer and orientation
 * sensors and schedules a timer task every 30 ms after a 500 ms delay. processSample reads the
 * accel and orientation arrays and returns at once until sampleCount reaches 20. Each magnitude
 * feeds a 31-slot window whose variance sets the motion state, and a 6-slot history whose drops
 * mark steps at least 440 ms apart. The listener is called only when forceNotify is set or the
 * indoor heading source supplied the yaw.
 */
package com.baidu.location.indoor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.baidu.location.indoor.mapversion.IndoorHeading;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class StepDetector
{
  private final long updateIntervalMs = 30L;
  int sampleCount;
  private Sensor gyroSensor;
  /**
   * A step needs a drop in magnitude larger than this between an earlier history entry and the
   * newest one.
   */
  private double variationThreshold = 1.6D;

  private int minStepIntervalMs = 440;

  boolean sensorAvailable = true;
  private boolean indoorMode = false;
  private boolean modeSwitched = false;
  int intervalCounter;
  int powerSize = 20;
  int powerIndex = 0;
  double[] powers = new double[this.powerSize];
  boolean forceNotify = false;
  public SensorEventListener sensorListener;
  float[] accel;
  volatile int motionState = 1;
  private int state = 1;
  private float[] gravity = new float[3];
  private OnUpdateListener listener;
  double[] orientation;
  private boolean started;
  private String sensorMask = null;
  private SensorManager sensorManager;
  private Sensor accelSensor;
  Sensor orientationSensor;
  private float headingOffset;
  private int sensorDelay;
  private int windowSize = 31;
  /**
   * Ring buffer for the variance check; each full pass of 31 samples triggers one variance
   * evaluation.
   */
  private double[] magnitudes = new double[this.windowSize];
  private int windowIndex = 0;
  private double[] history = new double[6];
  private int historyIndex = 0;

  private long lastStepTime = 0L;
  private int stepCount = 0;

  private int samplesSinceStep = 0;
  private double unusedValue = 0.0D;
  private double maxMagnitude = 0.0D;
  /**
   * Starts high so the first sample below 100 becomes the minimum.
   */
  private double minMagnitude = 100.0D;
  private double minStepLength = 0.5D;
  private double stepLength = this.minStepLength;

  private double maxStepLength = 0.85D;
  private double stepFactor = 0.42D;

  Timer timer;
  private int unusedIndex = -1;
  /**
   * Stays at -1 until the first step is detected.
   */
  private double lastHeading = -1.0D;

  /**
   * Moves from a toward b along the shorter arc without wrapping the result: a=350, b=10 gives
   * diff -340, then 20, so factor 0.5 returns 360.
   */
  private double interpolateAngle(double a, double b, double factor)
  {
    double diff = b - a;
    if (diff < -180.0D)
      diff += 360.0D;
    else if (diff > 180.0D) {
      diff -= 360.0D;
    }
    return a + factor * diff;
  }
  private double variance(double[] values) {
    double mean = 0.0D;
    double result = 0.0D;
    int len = values.length;

    for (double val : values) {
      mean += val;
    }
    mean /= len;

    for (double val : values) {
      result += (val - mean) * (val - mean);
    }
    // Sample variance with divisor len-1; a one-element array gives 0/0, which is NaN.
    return result / (len - 1);
  }
  /**
   * historyIndex stays within 0..5 and always points at the slot that will be overwritten next.
   */
  private void addSample(double value) {
    this.history[(this.historyIndex % 6)] = value;
    this.historyIndex += 1;
    this.historyIndex %= 6;
  }

  private synchronized void setState(int adding)
  {
    this.state |= adding;
  }

  /**
   * Low-pass filter with alpha 0.8 tracks gravity in the shared gravity array and returns input
   * minus that estimate; from zero gravity, z=9.8 gives gravity 1.96 and output 7.84.
   */
  private float[] applyLowPass(float x, float y, float z) {
    float alpha = 0.8F;
    float[] eliminated = new float[3];

    this.gravity[0] = (alpha * this.gravity[0] + (1.0F - alpha) * x);
    this.gravity[1] = (alpha * this.gravity[1] + (1.0F - alpha) * y);
    this.gravity[2] = (alpha * this.gravity[2] + (1.0F - alpha) * z);
    eliminated[0] = (x - this.gravity[0]);
    eliminated[1] = (y - this.gravity[1]);
    eliminated[2] = (z - this.gravity[2]);

    return eliminated;
  }
  /**
   * True when any of the five older entries exceeds the newest by more than threshold, meaning the
   * magnitude has just fallen.
   */
  private boolean isMoving(double threshold) {
    int offset = 1;
    int latest = this.historyIndex - 1 + 6;
    while (offset <= 5) {
      // Adding 12 keeps the value non-negative before the modulo: with historyIndex 0 and offset 1
      // it picks slot 4, while the newest is slot 5.
      int index = (this.historyIndex - 1 - offset + 6 + 6) % 6;
      if (this.history[index] - this.history[(latest % 6)] > threshold) {
        return true;
      }
      offset++;
    }
    return false;
  }

  final boolean hasPower() {
    for (int i = 0; i < this.powerSize; i++) {
      // Any entry above 1e-7 counts as nonzero power.
      if (this.powers[i] > 1.0E-007D) {
        return true;
      }
    }
    return false;
  }

  /**
   * Builds a string of '0'/'1' flags, one position per sensor type in typeMap, so a gyroscope sets
   * position 3; it has 9 characters on API 18 and later, 7 before. Any exception leaves sensorMask
   * null.
   */
  private void buildSensorMask() {
    try {
      List<Sensor> sensorList = this.sensorManager.getSensorList(Sensor.TYPE_ALL);

      HashMap<Integer, Integer> typeMap = new HashMap<>();
      typeMap.put(Sensor.TYPE_ACCELEROMETER, 0);
      typeMap.put(Sensor.TYPE_LINEAR_ACCELERATION, 1);
      typeMap.put(Sensor.TYPE_GRAVITY, 2);
      typeMap.put(Sensor.TYPE_GYROSCOPE, 3);
      typeMap.put(Sensor.TYPE_MAGNETIC_FIELD, 4);
      typeMap.put(Sensor.TYPE_ROTATION_VECTOR, 5);
      typeMap.put(Sensor.TYPE_PRESSURE, 6);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        typeMap.put(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED, 7);
        typeMap.put(Sensor.TYPE_GYROSCOPE_UNCALIBRATED, 8);
      }

      int sensorCount = typeMap.size();
      char[] sensors = new char[sensorCount];

      int index = 0;
      while (index < sensorCount) {
        sensors[index] = '0';
        index++;
      }

      for (int i = 0; i < sensorList.size(); i++) {
        Sensor sensor = sensorList.get(i);
        int typeValue = sensor.getType();
        if (typeMap.get(typeValue) != null)
        {
          int sensorNum = typeMap.get(typeValue);
          if (sensorNum < sensorCount)
          {
            sensors[sensorNum] = '1';
          }
        }
      }
      this.sensorMask = new String(sensors);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void disableSensor()
  {
    this.sensorAvailable = false;
  }

  final void processSample()
  {
    if (this.sampleCount < 20) {
      return;
    }
    long currentTime = System.currentTimeMillis();
    float[] eliminated = new float[3];
    // Works on copies, so writes to the shared arrays during this call do not change the values
    // used.
    System.arraycopy(this.accel, 0, eliminated, 0, 3);
    double[] orientations = new double[3];
    System.arraycopy(this.orientation, 0, orientations, 0, 3);
    double magnitude = Math.sqrt(eliminated[0] * eliminated[0] + eliminated[1] * eliminated[1] + eliminated[2] * eliminated[2]);
    this.magnitudes[this.windowIndex] = magnitude;
    addSample(magnitude);
    this.samplesSinceStep += 1;

    if (magnitude > this.maxMagnitude)
      this.maxMagnitude = magnitude;
    else if (magnitude < this.minMagnitude) {
      this.minMagnitude = magnitude;
    }

    this.windowIndex += 1;
    if (this.windowIndex == this.windowSize) {
      this.windowIndex = 0;
      // Evaluated once per 31 samples over the whole window.
      double varianceValue = variance(this.magnitudes);
      if ((this.motionState == 0) && (varianceValue < 0.3D)) {
        setState(0);
        this.motionState = 0;
      } else {
        setState(1);
        this.motionState = 1;
      }
    }

    // A step needs both the 440 ms spacing and a magnitude drop above variationThreshold.
    if ((currentTime - this.lastStepTime > this.minStepIntervalMs) && (isMoving(this.variationThreshold)))
    {
      this.stepCount += 1;
      this.lastStepTime = currentTime;
      double yaw = orientations[0];
      double magneticYaw = orientations[0];

      boolean usingAssist = false;
      double assistedHeading;
      // The indoor heading is used only if sensors registered, indoor mode is on and the heading
      // source is enabled; a NaN or negative value falls back to the orientation yaw.
      if ((this.sensorAvailable) && (this.indoorMode) && (IndoorHeading.isEnabled()))
      {
        assistedHeading = IndoorHeading.getOrientation()[0];
        if ((Double.isNaN(assistedHeading)) || (assistedHeading < 0.0D)) {
          assistedHeading = orientations[0];
        }
        yaw = assistedHeading;
        usingAssist = true;
      }

      // Step length is the fourth root of the magnitude range times 0.42, clamped to 0.5..0.85: a
      // range of 4 gives 1.414 × 0.42 ≈ 0.59. A gap of 40 or more samples uses the minimum length.
      if ((this.samplesSinceStep < 40) && (this.samplesSinceStep > 0)) {
        this.stepLength = (Math.sqrt(Math.sqrt(this.maxMagnitude - this.minMagnitude)) * this.stepFactor);
        if (this.stepLength > this.maxStepLength)
          this.stepLength = this.maxStepLength;
        else if (this.stepLength < this.minStepLength)
          this.stepLength = this.minStepLength;
      }
      else {
        this.stepLength = this.minStepLength;
      }

      yaw += this.headingOffset;

      // A single shift of 360 only normalizes yaw values within one turn of the 0..360 range.
      if (yaw > 360.0D) {
        yaw -= 360.0D;
      }
      if (yaw < 0.0D) {
        yaw += 360.0D;
      }
      // The new stride starts from this sample, so the next range and count begin here.
      this.samplesSinceStep = 1;
      this.maxMagnitude = magnitude;

      this.minMagnitude = magnitude;
      this.lastHeading = yaw;
      // stepCount and lastHeading are updated even when the listener is not called.
      if ((this.forceNotify) || (usingAssist)) {
        this.listener.onUpdate(this.stepLength, yaw);
      }
    }
  }
  private StepDetector(Context context, int delay) {
    // Exceptions are swallowed, so any sensor field may stay null; start checks the accelerometer
    // and orientation sensors before use.
    try {
      this.accel = new float[] { 0.0F, 0.0F, 0.0F };
      this.orientation = new double[] { 0.0D, 0.0D, 0.0D };

      this.sensorListener = new StepSensorListener(this);

      this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

      this.sensorDelay = delay;
      this.accelSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      this.orientationSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

      if (IndoorHeading.isEnabled()) {
        this.gyroSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
      }
      buildSensorMask();
    }
    catch (Exception e) {
    }
  }

  public StepDetector(Context context, OnUpdateListener listener) {
    this(context, SensorManager.SENSOR_DELAY_GAME);
    this.listener = listener;
  }

  public void start()
  {
    // Repeated calls are ignored once started.
    if (this.started) {
      return;
    }
    // The timer and the started flag are set only when an accelerometer exists, so without one
    // stop does nothing.
    if (this.accelSensor != null) {
      try {
        this.sensorManager.registerListener(this.sensorListener, this.accelSensor, this.sensorDelay);
      } catch (Exception e) {
        // A registration failure clears sensorAvailable, which turns off the indoor heading branch
        // in processSample.
        this.sensorAvailable = false;
      }
      this.timer = new Timer("UpdateData", false);

      StepUpdateTask updater = new StepUpdateTask(this);

      this.timer.schedule(updater, 500L, this.updateIntervalMs);

      this.started = true;
    }

    if (this.orientationSensor != null)
      try {
        this.sensorManager.registerListener(this.sensorListener, this.orientationSensor, this.sensorDelay);
      }
      catch (Exception e)
      {
        this.sensorAvailable = false;
        return;
      }
  }

  public void setIndoorMode(boolean mode)
  {
    this.indoorMode = mode;
    // The first switch to indoor mode after start clears sensorAvailable; modeSwitched keeps this
    // to once until stop resets it.
    if ((!mode) || (this.modeSwitched)) {
      return;
    }
    disableSensor();
    this.modeSwitched = true;
  }

  public void stop() {
    if (!this.started) {
      return;
    }
    try {
      this.sensorManager.unregisterListener(this.sensorListener);
    }
    catch (Exception e) {
    }
    if (IndoorHeading.isEnabled()) {
      IndoorHeading.release();
    }

    // Cancelling stops future runs and purge drops cancelled tasks; the field is then cleared so
    // start can create a fresh timer.
    this.timer.cancel();
    this.timer.purge();
    this.timer = null;
    this.started = false;
    this.modeSwitched = false;
  }

  public synchronized int getState() {
    // Reports 1 until 20 samples have been counted.
    if (this.sampleCount < 20) {
      return 1;
    }

    return this.state;
  }

  public synchronized int getStepCount() {
    if (this.sampleCount < 20) {
      // -1 signals that fewer than 20 samples have been counted.
      return -1;
    }

    return this.stepCount;
  }

  public double getHeading() {
    return this.lastHeading;
  }

  public synchronized void resetState() {
    this.state = 0;
  }

  public boolean isIndoorMode() {
    return this.indoorMode;
  }

  protected String getSensorMask() {
    return this.sensorMask;
  }

  public interface OnUpdateListener
  {
    void onUpdate(double stepLength, double heading);
  }
}
