/*
 * A runtime-permission request (PermissionX style): init with the activity, name the permissions,
 * then request; the callback learns whether all were granted. Already-granted permissions are
 * answered at once; otherwise the activity's result API asks the user.
 */
package permissions

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

class PermissionRequest(@Suppress("unused") private val kind: Int, private val explainFirst: Boolean) {
    var activity: FragmentActivity? = null
    private val permissions = ArrayList<String>()

    fun permission(vararg names: String): PermissionRequest {
        permissions.addAll(names)
        return this
    }

    fun request(callback: listeners.PermissionCallback) {
        val host = activity ?: return
        val denied = permissions.filter { ContextCompat.checkSelfPermission(host, it) != PackageManager.PERMISSION_GRANTED }
        if (denied.isEmpty()) {
            callback.onResult(true, permissions, emptyList())
            return
        }
        host.activityResultRegistry.register("permission_request_" + System.nanoTime(), ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val refused = result.filterValues { !it }.keys.toList()
            callback.onResult(refused.isEmpty(), permissions.filter { it !in refused }, refused)
        }.launch(denied.toTypedArray())
    }
}
