/*
 * initLive only posts an InitLiveTask to the main looper and returns. When the task runs, it
 * registers the caller's callback in the static listener list and adds the
 * stop_applog_on_background extra to the builder if the flag is set. It then calls
 * LiveReflectFacade.initLiveInPlugin with the shared LiveInitCallback.INSTANCE, which passes its
 * finish notice on to the registered listeners. The flag is read when the task runs, not when
 * initLive is called.
 */
package com.bytedance.android.openliveplugin;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.android.live.base.api.ILiveHostContextParam;
import com.bytedance.android.live.base.api.ILiveInitCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LivePluginHelper {
    /**
     * The list is copy-on-write, so the fan-out loop iterates a snapshot, and a listener added
     * meanwhile from any thread causes no ConcurrentModificationException.
     */
    private static final List<ILiveInitCallback> initListeners = new CopyOnWriteArrayList<>();
    /**
     * The flag is volatile, so a value set on any thread is seen by the task on the main thread.
     */
    private static volatile boolean stopAppLogOnEnterBackground;

    public static void initLive(Application context, String appId, ILiveHostContextParam.Builder builder,
                                ILiveInitCallback liveInitCallback, boolean runInLiveProcess) {
        // Nothing runs before the main looper handles this post; HolderTest checks that the
        // callback count is still 0 right after initLive.
        new Handler(Looper.getMainLooper()).post(
                new InitLiveTask(liveInitCallback, builder, context, appId, runInLiveProcess));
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
            // Notifies each listener present at the time of the call, in the order they were
            // added.
            for (ILiveInitCallback listener : initListeners) {
                listener.onLiveInitFinish();
            }
        }
    }

    static class InitLiveTask implements Runnable {
        final ILiveInitCallback liveInitCallback;
        final ILiveHostContextParam.Builder builder;
        final Application context;
        final String appId;
        final boolean runInLiveProcess;

        public InitLiveTask(final ILiveInitCallback liveInitCallback, final ILiveHostContextParam.Builder builder, final Application context, final String appId, final boolean runInLiveProcess) {
            this.liveInitCallback = liveInitCallback;
            this.builder = builder;
            this.context = context;
            this.appId = appId;
            this.runInLiveProcess = runInLiveProcess;
        }

        @Override
        public void run() {
            // The caller's callback is registered with LivePluginHelper before initialization starts,
            // because the init call itself is given only the shared LiveInitCallback.INSTANCE.
            LivePluginHelper.addInitListener(this.liveInitCallback);
            // The extra must be added before the builder is handed to initLiveInPlugin below; the flag
            // is sent as the string "1".
            if (LivePluginHelper.getStopAppLogOnEnterBackground()) {
                final Map<String, String> stopAppLogOnBackground = new HashMap<String, String>();
                stopAppLogOnBackground.put("stop_applog_on_background", "1");
                this.builder.addHostInitExtra(stopAppLogOnBackground);
            }
            LiveReflectFacade.initLiveInPlugin(this.context, this.appId, this.builder, this.runInLiveProcess, LivePluginHelper.LiveInitCallback.INSTANCE);
        }
    }
}
