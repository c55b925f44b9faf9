/*
 * A two-argument callback that passes the context and a fixed notice to c_2.n only when the denied
 * list holds every required permission; allGranted is ignored, and an empty required list always
 * triggers it.
 */
package app.permission

import android.content.Context

import com.bumptech.glide.c_2

import kotlin.jvm.functions.Function2

class DeniedPermissionHandler(
    @JvmField val context: Context,
    @JvmField val requiredPermissions: List<String>
) : Function2<List<String>, Boolean, Unit> {
    override fun invoke(deniedPermissions: List<String>, allGranted: Boolean) {
        // 所需权限全部被拒绝时，输出提示
        if (deniedPermissions.containsAll(requiredPermissions)) {
            c_2.n(context, "您拒绝了授予权限，相关功能不可用")
        }
    }
}
