package net

/** An immutable header list (OkHttp's Headers): names and values alternate. */
class HeaderSet(val namesAndValues: Array<String>)
