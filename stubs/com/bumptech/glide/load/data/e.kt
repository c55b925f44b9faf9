// Stand-in for the image library's data fetcher and its local uri fetcher.
package com.bumptech.glide.load.data

import android.content.ContentResolver
import android.net.Uri

interface e

class a_2(@JvmField val contentResolver: ContentResolver, @JvmField val uri: Uri, @JvmField val type: Int) : e
