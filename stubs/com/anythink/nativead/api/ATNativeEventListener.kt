// Stand-in for the ad SDK's native ad view and its event listener.
package com.anythink.nativead.api

import com.anythink.core.api.ATAdInfo

class ATNativeAdView

interface ATNativeEventListener {
    fun onAdImpressed(view: ATNativeAdView?, adInfo: ATAdInfo?)
    fun onAdClicked(view: ATNativeAdView?, adInfo: ATAdInfo)
    fun onAdVideoStart(view: ATNativeAdView?)
    fun onAdVideoEnd(view: ATNativeAdView?)
    fun onAdVideoProgress(view: ATNativeAdView?, progress: Int)
}
