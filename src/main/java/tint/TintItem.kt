package tint

import android.content.res.ColorStateList

/** An animation callback with the tint to apply: [state] holds the tint list and the drawable state. */
class TintItem(@JvmField val state: State) {
    class State(@JvmField val tintList: ColorStateList?, @JvmField val stateSet: IntArray)
}
