/*
 * Logs ad events under the tag NativeAdHelper: a click with the ad info, and an impression with
 * the ad info and the passed context's package name.
 */
package com.cookie.base.config

import android.content.Context
import android.util.Log

import com.anythink.core.api.ATAdInfo

class NativeAdHelper(@JvmField val context: Context) {

    fun reportClick(info: ATAdInfo) {
        Log.i(TAG, "click $info")
    }

    companion object {
        private const val TAG = "NativeAdHelper"

        @JvmStatic
        fun reportImpression(helper: NativeAdHelper, context: Context, info: ATAdInfo) {
            Log.i(TAG, "impression $info in ${context.packageName}")
        }
    }
}
