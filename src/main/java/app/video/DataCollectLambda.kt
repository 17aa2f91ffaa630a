/*
 * Collects the holder's flow by caseId: case 0 feeds items to an AtomicCollector over
 * state.collected, returning Unit; other ids return collectFlow's result.
 */
package app.video

import app.coroutine.collectFlow

class DataCollectLambda(
    @JvmField val state: FlowHolder,
    @JvmField val caseId: Int,
) {
    suspend operator fun invoke(): Any? {
        when (caseId) {
            0 -> {
                state.source.data.collect(AtomicCollector(state.collected))
                return Unit
            }
            else -> {
                return collectFlow(state.source.data)
            }
        }
    }
}
