package com.cyvetec.library.base.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * A main-thread timer: after the delay it calls the emitter, then every period when repeating.
 * Observing a lifecycle, it stops for good when the owner is destroyed.
 */
public class KKTimer implements LifecycleObserver {

    public interface OnTimeEmitter {
        void onEmitter();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long delay = 0;
    private long period = 0;
    private boolean repeat = false;
    private boolean running = false;
    private OnTimeEmitter emitter;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (repeat && period > 0) {
                handler.postDelayed(this, period);
            } else {
                running = false;
            }
            if (emitter != null) {
                emitter.onEmitter();
            }
        }
    };

    public KKTimer schedule(long delay, long period) {
        this.delay = delay;
        this.period = period;
        return this;
    }

    public KKTimer repeat() {
        this.repeat = true;
        return this;
    }

    public KKTimer setOnTimeEmitter(OnTimeEmitter emitter) {
        this.emitter = emitter;
        return this;
    }

    public void start() {
        handler.removeCallbacks(tick);
        running = true;
        handler.postDelayed(tick, delay);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        stop();
        emitter = null;
    }
}
