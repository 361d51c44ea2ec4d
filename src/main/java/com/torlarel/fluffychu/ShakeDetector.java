/*
 * Turns sensor readings into shake events. A reading counts when the sum of its three values
 * differs from the last counted sum by more than 10. Three counted readings, each under 200 ms
 * apart and within 400 ms of the first, call onShake. setListener must run first, because onShake
 * is called on listener without a check.
 */
package com.torlarel.fluffychu;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class ShakeDetector implements SensorEventListener {
    private long lastShakeTime;
    private long windowStart = 0;
    private int shakeCount = 0;
    private float lastX = 0, lastY = 0, lastZ = 0;

    private OnShakeListener listener;

    private void reset() {
        windowStart = 0;
        shakeCount = 0;
        lastShakeTime = 0;
        lastX = 0;
        lastY = 0;
        lastZ = 0;
    }

    public void setListener(OnShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = Math.abs(x + y + z - lastX - lastY - lastZ);
        if (deltaX > 10) {
            long currentTime = System.currentTimeMillis();
            // The first strong reading opens the window and sets lastShakeTime to now, so it
            // passes the 200 ms test and counts as shake one.
            if (windowStart == 0) {
                windowStart = currentTime;
                lastShakeTime = currentTime;
            }

            // only count shakes that follow each other within 200ms
            if (currentTime - lastShakeTime < 200) {
                lastShakeTime = currentTime;
                shakeCount++;
                lastX = x;
                lastY = y;
                lastZ = z;
                // if three shakes have occurred within 400ms, trigger listener
                if (shakeCount >= 3 && currentTime - windowStart < 400) {
                    listener.onShake();
                    reset();
                }
            } else {
                // A gap of 200 ms or more clears all progress, including the stored values.
                reset();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Not needed to implement
    }

    public interface OnShakeListener {
        public void onShake();
    }
}
