package scheduling

import kotlinx.coroutines.CancellableContinuation

/** A suspended coroutine waiting for a result (kotlinx CancellableContinuation). */
typealias ScreenState = CancellableContinuation<Any?>
