// Stand-in for the live plugin's host parameters and its init callback.
package com.bytedance.android.live.base.api

interface ILiveHostContextParam {
    class Builder {
        @JvmField
        val extras = HashMap<String, String>()

        fun addHostInitExtra(extra: Map<String, String>): Builder {
            extras.putAll(extra)
            return this
        }
    }
}

interface ILiveInitCallback {
    fun onLiveInitFinish()
}
