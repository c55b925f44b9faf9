// Stand-in for the UI library's collapsing top bar: it keeps the applied window insets in J.
package com.qmuiteam.qmui.widget

import android.content.Context
import android.widget.FrameLayout

import androidx.core.graphics.Insets

class QMUICollapsingTopBarLayout(context: Context) : FrameLayout(context) {
    @JvmField
    var J: Insets? = null
}
