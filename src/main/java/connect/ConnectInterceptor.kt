/*
 * Gets a connection from the call's finder and wraps it in a codec that fits the connection's
 * type. It then records a new exchange on the call and hands the request to the rest of the chain
 * with that exchange attached.
 */
package connect

import exchange.CallExchange
import httpclient.HttpResponse
import httpclient.RequestInterceptor
import interceptors.Codec
import interceptors.InterceptorChain
import java.io.IOException
import java.util.concurrent.TimeUnit
import multiplex.MultiplexedCodec
import serial.SerialCodec

/**
 * Opens a connection to the target server and proceeds to the next interceptor.
 */
object ConnectInterceptor : RequestInterceptor {
  @Throws(IOException::class)
  override fun intercept(chain: InterceptorChain): HttpResponse {
    val call = chain.call
    // These checks run under the call's lock, so the call must still accept exchanges and have no
    // request or response under way at one consistent moment.
    synchronized(call) {
      check(call.acceptsExchanges) { "released" }
      check(!call.responseInProgress)
      check(!call.requestInProgress)
    }
    val finder = call.connectionFinder!!
    val connection = finder.executeWithRetry()
    val client = call.client
    val socket = connection.socket
    val source = connection.source
    val sink = connection.sink
    val multiplexedConnection = connection.multiplexedConnection
    val codec: Codec
    // A connection with a multiplexed side gets the multiplexed codec. Otherwise the socket,
    // source and sink take the chain's read and write timeouts before the serial codec is built.
    if (multiplexedConnection != null) {
      codec = MultiplexedCodec(client, connection, chain, multiplexedConnection)
    } else {
      socket.soTimeout = chain.readTimeoutMillis
      val sourceTimeout = source.timeout()
      val readTimeout = chain.readTimeoutMillis.toLong()
      val unit = TimeUnit.MILLISECONDS
      sourceTimeout.timeout(readTimeout, unit)
      sink.timeout().timeout(chain.writeTimeoutMillis.toLong(), unit)
      codec = SerialCodec(client, connection, source, sink)
    }
    val exchange = CallExchange(call, finder, codec)
    call.interceptorExchange = exchange
    call.exchange = exchange
    synchronized(call) {
      call.requestInProgress = true
      call.responseInProgress = true
    }
    // Cancellation is checked after the exchange is recorded, so a cancel that arrives while
    // connecting stops the call before proceed is reached.
    if (call.canceled) {
      throw IOException("Canceled")
    }
    return chain.copy(exchange = exchange).proceed(chain.request)
  }
}
