package app.host

import com.google.android.material.behavior.SwipeDismissBehavior

/** SwipeDismissBehavior's swipe direction: only its setter is public, so the field is read directly. */
internal val SwipeDismissBehavior<*>.swipeDirection: Int
    get() = SwipeDismissBehavior::class.java.getDeclaredField("swipeDirection").let {
        it.isAccessible = true
        it.getInt(this)
    }
