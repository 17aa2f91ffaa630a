package scan

/**
 * One of the callback roles joined in app.host.ScanLoader. Nothing calls a member through this
 * type (the ad callbacks it stood for are ads.AdStateListener and ads.AdLoadListener), so it
 * declares none.
 */
interface ScanListener
