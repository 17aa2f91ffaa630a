// Stand-in for the Facebook sign-in SDK's com.facebook.AccessToken (the SDK is not used here):
// only what LoginResult needs, a type to hold.
package com.facebook

class AccessToken
