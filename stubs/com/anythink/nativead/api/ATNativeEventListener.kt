// Stand-in for the ad SDK's native ad view and its event listener.
package com.anythink.nativead.api

import com.anythink.core.api.ATAdInfo

class ATNativeAdView

interface ATNativeEventListener {
    fun onAdImpressed(p0: ATNativeAdView?, p1: ATAdInfo?)
    fun onAdClicked(p0: ATNativeAdView?, p1: ATAdInfo)
    fun onAdVideoStart(p0: ATNativeAdView?)
    fun onAdVideoEnd(p0: ATNativeAdView?)
    fun onAdVideoProgress(p0: ATNativeAdView?, p1: Int)
}
