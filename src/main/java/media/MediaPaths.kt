package media

object MediaPaths {
    @JvmStatic
    fun isContentUri(path: String): Boolean = path.startsWith("content://")
}
