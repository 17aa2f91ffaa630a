package status

/** Result type of ScanLoader.createUnsupported (no members are used). */
open class ConnectionStatus
