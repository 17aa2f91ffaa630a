package com.facebook.login

import com.facebook.AccessToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LoginResultTest {
    @Test
    fun authenticationTokenDefaultsToNone() {
        val token = AccessToken()
        val result = LoginResult(token, recentlyGrantedPermissions = setOf("email"), recentlyDeniedPermissions = emptySet())
        assertNull(result.authenticationToken)
        assertEquals(LoginResult(token, null, setOf("email"), emptySet()), result)
    }
}
