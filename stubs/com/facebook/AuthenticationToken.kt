// Stand-in for the Facebook sign-in SDK's com.facebook.AuthenticationToken (the SDK is not used
// here): only what LoginResult needs, a type to hold.
package com.facebook

class AuthenticationToken
