/*
 * True on Android 10 (API 29) and later devices.
 */
package util

import android.os.Build

object SdkVersionUtils {
    @JvmStatic
    fun isQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
