// Stand-in for the picture selector's media item: o is the path as given, p its real path.
package com.luck.picture.lib.entity

class LocalMedia(@JvmField var o: String?, @JvmField var p: String?)
