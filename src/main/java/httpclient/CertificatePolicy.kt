package httpclient

import connect.CertificateSupplier
import java.security.MessageDigest
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Base64
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Certificate checks for TLS connections (OkHttp's CertificatePinner): [pins] maps a host name to
 * the public-key pins ("sha256/<base64 of the key's SHA-256>") one of which its chain must carry;
 * [chainCleaner] turns the chain a peer sent into the path to a trusted root.
 */
class CertificatePolicy(private val pins: Map<String, Set<String>>, val chainCleaner: ChainCleaner?) {

    /**
     * Checks the peer's chain for [hostname] against its pins, on the cleaned chain. Hosts without
     * pins pass.
     */
    fun check(hostname: String, peerCertificates: List<Certificate>) {
        val hostPins = pins[hostname] ?: return
        val chain = CertificateSupplier(this, peerCertificates, hostname, 1).invoke()
        for (certificate in chain) {
            if (pin(certificate) in hostPins) return
        }
        throw SSLPeerUnverifiedException(
            "Certificate pinning failure for $hostname: chain ${chain.map { pin(it) }}, pinned $hostPins"
        )
    }

    /** Builds the chain from the peer's own certificate up to one of [trustedRoots] (OkHttp's BasicCertificateChainCleaner). */
    class ChainCleaner(private val trustedRoots: List<X509Certificate>) {
        fun clean(host: String, chain: List<Certificate>): List<Certificate> {
            val remaining = ArrayDeque(chain)
            val result = mutableListOf(remaining.removeFirst())
            while (result.size <= MAX_SIGNERS) {
                val toVerify = result.last() as X509Certificate
                val root = trustedRoots.firstOrNull { signedBy(toVerify, it) }
                if (root != null) {
                    if (root != toVerify) result.add(root)
                    return result
                }
                val signer = remaining.firstOrNull { it is X509Certificate && signedBy(toVerify, it) }
                    ?: throw SSLPeerUnverifiedException(
                        "Failed to find a trusted cert that signed ${toVerify.subjectX500Principal} for $host"
                    )
                remaining.remove(signer)
                result.add(signer)
            }
            throw SSLPeerUnverifiedException("Certificate chain too long: $result")
        }

        private fun signedBy(certificate: X509Certificate, signer: X509Certificate): Boolean {
            if (certificate.issuerX500Principal != signer.subjectX500Principal) return false
            return try {
                certificate.verify(signer.publicKey)
                true
            } catch (e: Exception) {
                false
            }
        }

        private companion object {
            const val MAX_SIGNERS = 9
        }
    }

    private companion object {
        fun pin(certificate: Certificate): String =
            "sha256/" + Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-256").digest(certificate.publicKey.encoded)
            )
    }
}
