package media

object MediaPaths {
    @JvmStatic
    fun isContentUri(path: String?): Boolean = path != null && path.startsWith("content://")
}
