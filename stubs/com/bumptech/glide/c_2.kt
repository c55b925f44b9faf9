// Stand-in for the image library's shrunk toast helper.
package com.bumptech.glide

import android.content.Context
import android.widget.Toast

object c_2 {
    @JvmStatic
    fun n(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
