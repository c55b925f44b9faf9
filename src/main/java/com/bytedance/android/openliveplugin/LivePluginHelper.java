package com.bytedance.android.openliveplugin;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.android.live.base.api.ILiveHostContextParam;
import com.bytedance.android.live.base.api.ILiveInitCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** No anonymous classes here: javac would name one LivePluginHelper$1, the name of the given runnable. */
public class LivePluginHelper {
    private static final List<ILiveInitCallback> initListeners = new CopyOnWriteArrayList<>();
    private static volatile boolean stopAppLogOnEnterBackground;

    public static void initLive(Application context, String appId, ILiveHostContextParam.Builder builder,
                                ILiveInitCallback liveInitCallback, boolean runInLiveProcess) {
        new Handler(Looper.getMainLooper()).post(
                new LivePluginHelper$1(liveInitCallback, builder, context, appId, runInLiveProcess));
    }

    public static void addInitListener(ILiveInitCallback listener) {
        initListeners.add(listener);
    }

    public static boolean getStopAppLogOnEnterBackground() {
        return stopAppLogOnEnterBackground;
    }

    public static void setStopAppLogOnEnterBackground(boolean stop) {
        stopAppLogOnEnterBackground = stop;
    }

    public static class LiveInitCallback implements ILiveInitCallback {
        public static final LiveInitCallback INSTANCE = new LiveInitCallback();

        @Override
        public void onLiveInitFinish() {
            for (ILiveInitCallback listener : initListeners) {
                listener.onLiveInitFinish();
            }
        }
    }
}
