package com.baidu.location.indoor;

import java.util.TimerTask;

/** Runs the detector over its latest sample at each tick of its timer. */
class StepUpdateTask extends TimerTask {
  private final StepDetector detector;

  StepUpdateTask(StepDetector detector) {
    this.detector = detector;
  }

  @Override
  public void run() {
    // Runs on the Timer's own thread, apart from the sensor callbacks.
    detector.processSample();
  }
}
