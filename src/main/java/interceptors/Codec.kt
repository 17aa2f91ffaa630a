package interceptors

/** Writes requests and reads responses on a connection (OkHttp's ExchangeCodec). */
interface Codec
