package app.navigation

import android.content.Context
import android.util.AttributeSet

import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import androidx.navigation.FloatingWindow

public class FragmentDestination(
    fragmentNavigator: Navigator<out NavDestination>
) : NavDestination(fragmentNavigator), FloatingWindow {
    @JvmField
    public var className: String? = null

    /**
     * Called when inflating a destination from a resource.
     *
     * @param context Local context for accessing resources
     * @param attrs Resource attributes that have been parsed from inflating the destination's
     * element
     */
    public override fun onInflate(context: Context, attrs: AttributeSet) {
        super.onInflate(context, attrs)
        // Index 0 below is the first entry of DestinationStyleable.ATTRIBUTES.
        val array = context.resources.obtainAttributes(attrs, DestinationStyleable.ATTRIBUTES)
        val className = array.getString(0)
        // A missing attribute reads as null and leaves any className already set.
        if (className != null) {
            this.className = className
        }
        // The TypedArray must be recycled once read and is not touched afterwards.
        array.recycle()
    }
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is FragmentDestination) return false
        // className joins the base equality, so equal routes with different classes differ.
        return super.equals(other) && className == other.className
    }
    public override fun hashCode(): Int {
        var result = super.hashCode()
        // Mixed in the same way as equals; a null className hashes as 0.
        result = 31 * result + (className?.hashCode() ?: 0)
        return result
    }
}
