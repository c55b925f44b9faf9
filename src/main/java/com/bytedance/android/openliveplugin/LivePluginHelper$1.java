package com.bytedance.android.openliveplugin;

import android.app.Application;

import com.bytedance.android.live.base.api.ILiveHostContextParam;
import com.bytedance.android.live.base.api.ILiveInitCallback;

import java.util.HashMap;
import java.util.Map;

class LivePluginHelper$1 implements Runnable {
    final ILiveInitCallback val$liveInitCallback;
    final ILiveHostContextParam.Builder val$builder;
    final Application val$context;
    final String val$appId;
    final boolean val$runInLiveProcess;
    
    public LivePluginHelper$1(final ILiveInitCallback val$liveInitCallback, final ILiveHostContextParam.Builder val$builder, final Application val$context, final String val$appId, final boolean val$runInLiveProcess) {
        this.val$liveInitCallback = val$liveInitCallback;
        this.val$builder = val$builder;
        this.val$context = val$context;
        this.val$appId = val$appId;
        this.val$runInLiveProcess = val$runInLiveProcess;
    }
    
    @Override
    public void run() {
        // The caller's callback is registered with LivePluginHelper before initialization starts,
        // because the init call itself is given only the shared LiveInitCallback.INSTANCE.
        LivePluginHelper.addInitListener(this.val$liveInitCallback);
        // The extra must be added before the builder is handed to initLiveInPlugin below; the flag
        // is sent as the string "1".
        if (LivePluginHelper.getStopAppLogOnEnterBackground()) {
            final Map<String, String> stopAppLogOnBackground = new HashMap<String, String>();
            stopAppLogOnBackground.put("stop_applog_on_background", "1");
            this.val$builder.addHostInitExtra(stopAppLogOnBackground);
        }
        LiveReflectFacade.initLiveInPlugin(this.val$context, this.val$appId, this.val$builder, this.val$runInLiveProcess, LivePluginHelper.LiveInitCallback.INSTANCE);
    }
}
