/*
 * Estimates from phone sensors whether the train has stopped. One shared instance owns a
 * background HandlerThread. Pressure and linear-acceleration events arrive on that thread and are
 * added to per-round lists. The handler alternates two steps: after a one-second collection window
 * it turns each list's variance into a sliding-window count, and on the next message it clears the
 * lists and opens a new window. The share of recent rounds with low pressure variance goes to the
 * listener as a stop probability; startSensor starts the cycle and stopSensor unregisters and
 * cancels it.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.virtual_train.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 传感器控制类
 */
public class SensorHelper {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile SensorHelper sh;
    private SensorManager sensorManager;
    private SensorEventListener listener;
    /**
     * True while a round is open: the listener stores samples only then, and the handler flips the
     * flag between the two steps.
     */
    private boolean startCollect = true;
    private List<Float> acceleRation = new ArrayList<>();
    private List<Float> pressure = new ArrayList<>();
    private List<Float> pVariance = new ArrayList<>();
    private List<Float> arAriance = new ArrayList<>();
    private int smallPVCount = 0;
    private int smallARCount = 0;
    /**
     * Window sizes: the last 8 pressure variances and the last 7 acceleration variances.
     */
    private final int pvSamplingTimes = 8;
    private final int arSamplingTimes = 7;
    /**
     * A round counts as still when its variance falls below the threshold.
     */
    private final float pvThreshold = 0.001f;
    private final float arThreshold = 0.01f;

    private Handler handler;
    private static final int collectData = 2;
    HandlerThread mHandlerThread = new HandlerThread("SensorHelper");
    private SensorHelperListener shListener;

    public interface SensorHelperListener {
        void trainStopProbability(float probability);
    }

    public void setShListener(SensorHelperListener shListener) {
        this.shListener = shListener;
    }

    /**
     * Set each round: true when at least one pressure sample arrived in that window.
     */
    private boolean hasPressureSensor = false;


    /**
     * The handler is assigned only in getInstance, so startSensor and stopSensor need an instance
     * obtained there.
     */
    public SensorHelper() {
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Samples that arrive while no round is open are dropped.
                if (startCollect) {
                    if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
                        float value = event.values[0];
                        pressure.add(value);
                    } else if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
                        double x = Math.pow(event.values[0], 2);
                        double y = Math.pow(event.values[1], 2);
                        double z = Math.pow(event.values[2], 2);
                        // Magnitude of the acceleration vector, e.g. (3, 4, 0) gives 5.
                        float accReal = (float) (Math.sqrt(x + y + z));
                        acceleRation.add(accReal);
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
    }

    public static SensorHelper getInstance() {
        if (sh == null) {
            synchronized (SensorHelper.class) {
                if (sh == null) {
                    sh = new SensorHelper();
                    // The thread must be started before getLooper, which returns null for a thread
                    // that is not alive.
                    sh.mHandlerThread.start();
                    sh.handler = new Handler(sh.mHandlerThread.getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            if (msg.what == collectData) {
                                // An open round is evaluated and closed; otherwise the lists are
                                // cleared and a new one-second window opens.
                                if (sh.startCollect) {
                                    sh.startCollect = false;
                                    float acceleRationVariance = variance(sh.acceleRation);
                                    sh.addAcceleRation(acceleRationVariance);
                                    // Queued before the listener hears the round, so a stopSensor
                                    // from the listener removes it and the rounds end.
                                    sendEmptyMessage(collectData);

                                    // The pressure variance is computed only when readings came
                                    // in, so with no pressure samples the listener is never
                                    // called.
                                    if (sh.pressure.size() > 0) {
                                        sh.hasPressureSensor = true;

                                        float pressureVariance = variance(sh.pressure);
                                        sh.addPv(pressureVariance);
                                    } else {
                                        sh.hasPressureSensor = false;
                                    }
                                } else {
                                    sh.acceleRation.clear();
                                    sh.pressure.clear();

                                    sh.startCollect = true;
                                    sendEmptyMessageDelayed(collectData, 1000);
                                }
                            }
                        }
                    };
                }
            }
        }
        return sh;
    }

    /**
     * Keeps a count of below-threshold variances in the last 8 rounds. The probability always
     * divides by 8: 6 small ones in a full window give 0.75, and 2 small rounds right after start
     * give 0.25.
     */
    private void addPv(float pressureVariance) {
        if (pressureVariance < pvThreshold) {
            smallPVCount++;
        }

        pVariance.add(pressureVariance);
        if (pVariance.size() > pvSamplingTimes) {
            float remove = pVariance.remove(0);
            if (remove < pvThreshold) {
                smallPVCount--;
            }

            // Clamps the count so it cannot go negative.
            if (smallPVCount < 0) {
                smallPVCount = 0;
            }
        }

        if (shListener != null) {
            shListener.trainStopProbability(1.f * smallPVCount / pvSamplingTimes);
        }
    }

    /**
     * Same window scheme as addPv, with 7 rounds and a 0.01 threshold.
     */
    private void addAcceleRation(float accelerationVariance) {
        if (accelerationVariance < arThreshold) {
            smallARCount++;
        }

        arAriance.add(accelerationVariance);
        if (arAriance.size() > arSamplingTimes) {
            float remove = arAriance.remove(0);
            if (remove < arThreshold) {
                smallARCount--;
            }

            if (smallARCount < 0) {
                smallARCount = 0;
            }
        }
    }


    //开始传感器设备监听
    public void startSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(android.content.Context.SENSOR_SERVICE);
        // Samples arrive on the rounds' own thread, so they never change the lists mid-round.
        sensorManager.registerListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE), SensorManager.SENSOR_DELAY_NORMAL, handler);
        sensorManager.registerListener(listener, sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION), SensorManager.SENSOR_DELAY_NORMAL, handler);

        startCollect = true;
        // The first evaluation comes one second after the listeners are registered.
        handler.sendEmptyMessageDelayed(collectData, 1000);
        Log.i("SensorHelper", "startSensor: ");
    }

    //停止传感器设备监听
    public void stopSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(listener);
        }
        // Closes any open round and removes pending round messages, so no further round runs until
        // startSensor is called.
        startCollect = false;
        acceleRation.clear();
        pressure.clear();
        smallPVCount = 0;
        pVariance.clear();
        handler.removeMessages(collectData);
        Log.i("SensorHelper", "stopSensor: ");
    }

    /**
     * Population variance, the mean squared deviation: [1, 3] has mean 2, giving (1 + 1) / 2 = 1.
     * An empty list gives 0/0 = NaN, and NaN fails the below-threshold checks, so that round
     * counts as not still.
     */
    public static float variance(List<Float> data) {
        int count = data.size();

        float sum = 0f;
        for (int i = 0; i < count; i++) {
            sum += data.get(i);
        }

        float mean = sum / count;

        float variance = 0f;
        for (int i = 0; i < count; i++) {
            variance += (data.get(i) - mean) * (data.get(i) - mean);
        }

        variance = variance / count;

        return variance;
    }
}
