package params

interface DeviceInfo {
    fun deviceId(): String?
}

class ParamsHolder {
    /** Set by the host app. */
    @JvmField
    var provider: DeviceInfo? = null

    companion object {
        @JvmField
        val instance = ParamsHolder()
    }
}
