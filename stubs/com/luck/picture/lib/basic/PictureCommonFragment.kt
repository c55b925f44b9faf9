// Stand-in for the picture selector's base fragment: it keeps the selection and what it delivered.
package com.luck.picture.lib.basic

import android.net.Uri

import com.luck.picture.lib.entity.LocalMedia

open class PictureCommonFragment {
    @JvmField
    var maxSelectNum = 1

    @JvmField
    val selection = ArrayList<LocalMedia>()

    @JvmField
    var result: List<LocalMedia>? = null

    @JvmField
    var left = false

    fun t() {
        left = true
    }

    fun a(path: String) = LocalMedia(path, Uri.parse(path).path)

    /** 0 when the media is added, -1 when the selection is full. */
    fun d(media: LocalMedia, checked: Boolean): Int {
        if (checked || selection.size >= maxSelectNum) return -1
        selection.add(media)
        return 0
    }

    fun f() {
        result = ArrayList(selection)
        left = true
    }
}
