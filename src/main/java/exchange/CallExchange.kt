package exchange

import connect.Call
import connect.ConnectionFinder
import interceptors.Codec

/** One request/response exchange of a call over the codec of its connection. */
class CallExchange(val call: Call, val finder: ConnectionFinder, val codec: Codec) : ExchangeOwner()
