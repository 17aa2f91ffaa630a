package handler

import java.util.concurrent.CompletableFuture

/** A future completed from a callback (CallbackToFutureAdapter's completer): complete(null) marks it done. */
class ActivityHandler : CompletableFuture<Any?>()
