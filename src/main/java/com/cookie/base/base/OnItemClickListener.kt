/*
 * Receives a list tap: screen root, tapped row, item and its position.
 */
package com.cookie.base.base

import android.view.View

interface OnItemClickListener {
    fun onLetterSelected(root: View, v: View, item: Any?, position: Int)
}
