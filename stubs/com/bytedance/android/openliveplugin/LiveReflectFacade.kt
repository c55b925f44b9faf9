// Stand-in for the live plugin reached by reflection: it takes the builder and reports that init finished.
package com.bytedance.android.openliveplugin

import android.app.Application

import com.bytedance.android.live.base.api.ILiveHostContextParam
import com.bytedance.android.live.base.api.ILiveInitCallback

object LiveReflectFacade {
    @JvmStatic
    fun initLiveInPlugin(
        context: Application, appId: String, builder: ILiveHostContextParam.Builder,
        runInLiveProcess: Boolean, callback: ILiveInitCallback
    ) {
        callback.onLiveInitFinish()
    }
}
