package controller

/** Controls a running animation; finish hands the end on to [onFinish]. */
class AnimationController(private val onFinish: () -> Unit) {
    var finished = false
        private set

    fun finish() {
        if (finished) return
        finished = true
        onFinish()
    }
}
