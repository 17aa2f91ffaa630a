/*
 * Supplies a peer certificate chain on demand. [kind] decides how [first] and [second] are read:
 * kind 0 takes the chain from a handshake and cleans it for the address's host, and any other kind
 * cleans a given list for a given name.
 */
package connect

import httpclient.CertificatePolicy
import httpclient.ServerAddress
import httpclient.TlsHandshake
import java.security.cert.Certificate
import java.security.cert.X509Certificate

class CertificateSupplier(val owner: CertificatePolicy, val first: Any?, val second: Any?, val kind: Int) :
    Function0<List<Certificate>> {
    override fun invoke(): List<Certificate> {
        when (kind) {
            0 -> {

                val handshake = first as TlsHandshake
                val serviceConfigWrapper = second as ServerAddress
                // Kind 0 needs a chain cleaner on the policy, and a null one throws here.
                val cleaner = owner.chainCleaner!!
                val peerCertificates = handshake.peerCertificates()
                val certificates =
                    cleaner.clean(
                        serviceConfigWrapper.url.host,
                        peerCertificates
                    )

                return certificates
            }

            else -> {
                val unverifiedHandshake = (first as List<Certificate>)
                val peerName = second as String
                // Without a cleaner the list passes through unchanged, and every entry must be an
                // X509Certificate or the cast below throws.
                val cleaned = owner.chainCleaner?.clean(peerName, unverifiedHandshake) ?: unverifiedHandshake
                return cleaned.map { it as X509Certificate }
            }
        }
    }
}
