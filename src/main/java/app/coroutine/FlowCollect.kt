package app.coroutine

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** The flow's current value: its first emission. */
suspend fun collectFlow(flow: Flow<Any?>): Any? = flow.first()
