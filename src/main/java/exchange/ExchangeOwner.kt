package exchange

import java.io.IOException

/** The side of an exchange that its body streams report to when they finish (OkHttp's Exchange). */
open class ExchangeOwner {
    /** Set when the request body finished, cleanly or not. */
    var requestDone = false

    /** The failure a body stream reported, or null. */
    var failure: IOException? = null

    companion object {
        /** Kind bit for the request body. */
        private const val REQUEST = 2

        /**
         * Records how a body ended: [e] is its failure, null for a clean finish; [kind] says which
         * body (2 = request). Returns [e] for the caller to throw.
         */
        @JvmStatic
        fun exchangeFailed(owner: ExchangeOwner, e: IOException?, kind: Int): IOException? {
            if (e != null) {
                owner.failure = e
            }
            if (kind and REQUEST != 0) {
                owner.requestDone = true
            }
            return e
        }
    }
}
