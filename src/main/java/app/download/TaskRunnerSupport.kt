package app.download

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.customview.widget.ViewDragHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import scheduler.WorkerLoop
import task.WorkItem

// Library members that TaskRunner's runnables reach under the library's internal names. AppCompat and
// Material keep them non-public; each is reached here through the nearest public path.

/** Toolbar's menu view is the ActionMenuView among its children (mMenuView). */
internal val Toolbar.menuView: ActionMenuView?
    get() = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is ActionMenuView } as ActionMenuView?

/** BottomSheetBehavior's drag helper (package-private viewDragHelper). */
internal val BottomSheetBehavior<*>.viewDragHelper: ViewDragHelper?
    get() = BottomSheetBehavior::class.java.getDeclaredField("viewDragHelper").let {
        it.isAccessible = true
        it.get(this) as ViewDragHelper?
    }

/** One settling step, with callbacks deferred as the behaviour's settling runnable does. */
internal fun ViewDragHelper.continueSettling(): Boolean = continueSettling(true)

/** The queue of a work item while a worker runs it. */
internal val WorkItem.record: Any?
    get() = WorkerLoop.queueOf(this)
