/*
 * Reads and writes private AppCompat and Material members by reflection, through extension
 * properties and functions on the library types. Each access looks the field or method up again
 * with getDeclaredField or getDeclaredMethod and makes it accessible, with nothing cached. A
 * renamed or removed member therefore throws NoSuchFieldException or NoSuchMethodException at the
 * call site. Getters cast the raw value, so a changed field type surfaces as a ClassCastException.
 */
package app.animation

import android.animation.Animator
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.appcompat.widget.ActionBarOverlayLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import java.lang.ref.WeakReference

// Library members that SwitchingAnimatorListener's animator ends (and TaskRunner, for the bottom
// sheet's setStateInternal) reach under internal names.
// AppCompat and Material keep them private, so each is reached here by reflection on the library
// field or method it stands for.

private fun Any.field(owner: Class<*>, name: String) =
    owner.getDeclaredField(name).also { it.isAccessible = true }

/** ActionBarOverlayLayout.mCurrentActionBarTopAnimator. */
internal var ActionBarOverlayLayout.currentActionBarTopAnimator: ViewPropertyAnimator?
    get() = field(ActionBarOverlayLayout::class.java, "mCurrentActionBarTopAnimator").get(this) as ViewPropertyAnimator?
    set(value) = field(ActionBarOverlayLayout::class.java, "mCurrentActionBarTopAnimator").set(this, value)

/** ActionBarOverlayLayout.mAnimatingForFling. */
internal var ActionBarOverlayLayout.animatingForFling: Boolean
    get() = field(ActionBarOverlayLayout::class.java, "mAnimatingForFling").getBoolean(this)
    set(value) = field(ActionBarOverlayLayout::class.java, "mAnimatingForFling").setBoolean(this, value)

/** SideSheetBehavior.setStateInternal. */
internal fun SideSheetBehavior<*>.setStateInternal(state: Int) {
    // The lookup names the primitive int parameter, which is what matches the declared signature;
    // an exception thrown inside the method arrives wrapped in InvocationTargetException.
    SideSheetBehavior::class.java.getDeclaredMethod("setStateInternal", Int::class.javaPrimitiveType)
        .also { it.isAccessible = true }.invoke(this, state)
}

/** SideSheetBehavior.viewRef. */
@Suppress("UNCHECKED_CAST")
internal val SideSheetBehavior<*>.viewRef: WeakReference<View>
    get() = field(SideSheetBehavior::class.java, "viewRef").get(this) as WeakReference<View>

/** BottomSheetBehavior.setStateInternal (package-private): records the state without animating. */
internal fun BottomSheetBehavior<*>.setStateInternal(state: Int) {
    // This is the same reflective call as the side-sheet version, made on BottomSheetBehavior. The
    // state constant goes to the library method unchecked.
    BottomSheetBehavior::class.java.getDeclaredMethod("setStateInternal", Int::class.javaPrimitiveType)
        .also { it.isAccessible = true }.invoke(this, state)
}

/** BottomSheetBehavior.viewRef. */
@Suppress("UNCHECKED_CAST")
internal val BottomSheetBehavior<*>.viewRef: WeakReference<View>
    get() = field(BottomSheetBehavior::class.java, "viewRef").get(this) as WeakReference<View>

/** HideBottomViewOnScrollBehavior.currentAnimator. */
internal var HideBottomViewOnScrollBehavior<*>.currentAnimator: ViewPropertyAnimator?
    get() = field(HideBottomViewOnScrollBehavior::class.java, "currentAnimator").get(this) as ViewPropertyAnimator?
    set(value) = field(HideBottomViewOnScrollBehavior::class.java, "currentAnimator").set(this, value)
