/*
 * Checks certificate chain handling with real X.509 certificates parsed from base64.
 * CertificateSupplier returns the handshake's chain after ChainCleaner has reduced it to a path
 * ending at the single trusted root. CertificatePolicy compares SHA-256 public-key pins against
 * that chain. Both failure cases surface as SSLPeerUnverifiedException, and every test shares the
 * same cleaner, which trusts only root.
 */
package connect

import httpclient.CertificatePolicy
import httpclient.ServerAddress
import httpclient.TlsHandshake
import java.net.URI
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Base64
import javax.net.ssl.SSLPeerUnverifiedException
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test

class CertificateSupplierTest {
    // EC P-256 test certificates: "Root" (CA), "example.com" signed by Root, and a self-signed "Other".
    private val root = cert("MIIBdDCCARugAwIBAgIUc/dBF2Fn5qZHHC3wW+BCugpvn7kwCgYIKoZIzj0EAwIwDzENMAsGA1UEAwwEUm9vdDAgFw0yNjEyMTYyMDE5MTFaGA8yMTI2MTEyMjIwMTkxMVowDzENMAsGA1UEAwwEUm9vdDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABPy2yTZKMGuBu37OwK9BaL6/YiUwQJ73WGgCJTMsPyFKUIWAEDJc24QttjQ1NLiYZTg6zZ1l0iC0mxRnwZ/lJbOjUzBRMB0GA1UdDgQWBBS85cKCtWEnbwEGqlTabp4I9RbygDAfBgNVHSMEGDAWgBS85cKCtWEnbwEGqlTabp4I9RbygDAPBgNVHRMBAf8EBTADAQH/MAoGCCqGSM49BAMCA0cAMEQCIHVr56uW+R/RanUX4XFFAtOFs5Eu4F66LcsoTcZ50F+yAiAD0LbQgiFNf7G2te3JvcQ0huwPgCpLq4URGUgMKbW4Rg==")
    private val leaf = cert("MIIBITCByAIUF9AuCh5hxWzGj2nFMWoOHvIxmXswCgYIKoZIzj0EAwIwDzENMAsGA1UEAwwEUm9vdDAgFw0yNjEyMTYyMDE5MTFaGA8yMTI2MTEyMjIwMTkxMVowFjEUMBIGA1UEAwwLZXhhbXBsZS5jb20wWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAAT2bdZfwuhxx7P2IAflnTfBA6BSKDC1NdOgIsknCCtAGaZaWqufvOfHIs0cTLAxmvBY+qczPfXumcfJWYNbZzdvMAoGCCqGSM49BAMCA0gAMEUCIEsfL5VDVYh/uDFQo3pEgMeCc2w6Wtzj9PFn8tLOhwOFAiEAgtb6j/xygbSI2XNgUWGretOGlRY/HLu1phF4VlxxHG8=")
    private val other = cert("MIIBeDCCAR2gAwIBAgIUfn/0AIcuz90BPDBfgzsNYHD+fYEwCgYIKoZIzj0EAwIwEDEOMAwGA1UEAwwFT3RoZXIwIBcNMjYxMjE2MjAxOTExWhgPMjEyNjExMjIyMDE5MTFaMBAxDjAMBgNVBAMMBU90aGVyMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEmdEV/yKhpuxUd/qntoT48nbLqt3KzbG92AmnUacpEQgSAQsEvmGBwljYYv3N5XL5Bboc46J9ypktLtRNm/WwiaNTMFEwHQYDVR0OBBYEFFhhVcElOLEbGwEHLo7gBAktHVeCMB8GA1UdIwQYMBaAFFhhVcElOLEbGwEHLo7gBAktHVeCMA8GA1UdEwEB/wQFMAMBAf8wCgYIKoZIzj0EAwIDSQAwRgIhANgFtdBQGFno1S7S+1PRv2DYPAuK4vnRlERZwXR+NgpoAiEA5PB/jKCIz9YGkacfPMb9QH3khQPZw2x2Z0uuuk4VyKo=")
    private val cleaner = CertificatePolicy.ChainCleaner(listOf(root))

    private fun cert(base64: String) = CertificateFactory.getInstance("X.509")
        .generateCertificate(Base64.getDecoder().decode(base64).inputStream()) as X509Certificate

    /**
     * Pin text is "sha256/" followed by base64 of the SHA-256 of the certificate's encoded public
     * key.
     */
    private fun pin(cert: X509Certificate) =
        "sha256/" + Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(cert.publicKey.encoded))

    @Test
    fun handshakeChainIsCleanedToTrustedRoot() {
        val policy = CertificatePolicy(emptyMap(), cleaner)
        val address = ServerAddress(URI("https://example.com/"))
        // The handshake sends leaf, then the unrelated self-signed other. The cleaned chain drops
        // other and appends root, which signed leaf.
        val supplier = CertificateSupplier(policy, TlsHandshake(listOf(leaf, other)), address, 0)
        assertEquals(listOf(leaf, root), supplier())

        // other alone never leads to root, so asking this supplier for the chain throws.
        val untrusted = CertificateSupplier(policy, TlsHandshake(listOf(other)), address, 0)
        try {
            untrusted()
            fail()
        } catch (expected: SSLPeerUnverifiedException) {
        }
    }

    @Test
    fun pinMismatchFails() {
        // The root's pin matches once the cleaner has added the root; without a cleaner the chain is pinned as sent.
        CertificatePolicy(mapOf("example.com" to setOf(pin(root))), cleaner).check("example.com", listOf(leaf))
        CertificatePolicy(mapOf("example.com" to setOf(pin(other))), null).check("example.com", listOf(leaf, other))
        // Other was sent but is no part of the cleaned chain, so its pin does not count.
        try {
            CertificatePolicy(mapOf("example.com" to setOf(pin(other))), cleaner).check("example.com", listOf(leaf, other))
            fail()
        } catch (expected: SSLPeerUnverifiedException) {
        }
    }
}
