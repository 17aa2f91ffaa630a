/*
 * Holds the state of one permission request as plain mutable fields: the host activity, the normal
 * and special permissions asked for, and the sets that the results are sorted into.
 */
package requests

import androidx.fragment.app.FragmentActivity

/** A runtime-permission request being built (PermissionX's PermissionBuilder): what to ask and what came back. */
class ConfigIdFilter {
    @JvmField var statusCode = -1
    @JvmField var activity: FragmentActivity? = null
    /**
     * Insertion-ordered sets keep each permission once, in the order it was added.
     */
    @JvmField var normalPermissions: MutableSet<String?> = LinkedHashSet()
    @JvmField var specialPermissions: MutableSet<String?> = LinkedHashSet()
    @JvmField var grantedPermissions: MutableSet<String> = LinkedHashSet()
    @JvmField var deniedPermissions: MutableSet<String> = LinkedHashSet()
    @JvmField var permanentDeniedPermissions: MutableSet<String> = LinkedHashSet()
    @JvmField var skippedPermissions: MutableSet<String> = LinkedHashSet()
    @JvmField var forwardedPermissions: MutableSet<String> = LinkedHashSet()
    @JvmField var tempDeniedPermissions: MutableSet<String> = LinkedHashSet()
}
