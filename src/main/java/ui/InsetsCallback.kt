/*
 * Callback handed a view and its insets, which may be null.
 */
package ui

import android.view.View

import androidx.core.graphics.Insets

interface InsetsCallback {
    fun onApplyWindowInsets(v: View, insets: Insets?)
}
