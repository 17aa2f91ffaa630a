package handler

/** The callback a future completer was attached to. */
interface HandlerCallback
