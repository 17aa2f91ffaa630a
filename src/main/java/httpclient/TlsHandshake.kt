package httpclient

import java.security.cert.Certificate

/** What a TLS handshake established (OkHttp's Handshake): the chain the peer presented. */
class TlsHandshake(private val peerCertificates: List<Certificate>) {
    fun peerCertificates(): List<Certificate> = peerCertificates
}
