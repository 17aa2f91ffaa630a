package result

/** A DRM session's crypto configuration (CryptoConfig); none while in error. */
interface PendingResult
