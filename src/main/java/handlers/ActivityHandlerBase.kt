package handlers

/** Parameter type of ScanLoader.createUnsupported (no members are used). */
open class ActivityHandlerBase
