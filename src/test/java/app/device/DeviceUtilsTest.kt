/*
 * Robolectric tests for DeviceUtils' hashed device id and country code. setUp initialises
 * AppContextProvider with the Robolectric application before each test.
 */
package app.device

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import appcontext.AppContextProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class DeviceUtilsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppContextProvider.init(context)
    }

    @Test
    fun hashedIdIsMiddleOfMd5OfDeviceValues() {
        Settings.Secure.putString(context.contentResolver, "android_id", "a1b2c3")
        // %02x keeps leading zeros, so each byte gives exactly two digits and the substring
        // offsets line up.
        val digest = MessageDigest.getInstance("MD5").digest(("a1b2c3" + Build.SERIAL + Build.TIME).toByteArray())
        val hex = digest.joinToString("") { "%02x".format(it) }
        val id = DeviceUtils.getHashedDeviceId()
        assertEquals(hex.substring(8, 24), id)
        Settings.Secure.putString(context.contentResolver, "android_id", "other")
        assertNotEquals(id, DeviceUtils.getHashedDeviceId())
    }

    @Test
    fun countryComesFromSim() {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // With a SIM country set, its ISO code comes back unchanged, in lower case.
        shadowOf(telephony).setSimCountryIso("de")
        assertEquals("de", DeviceUtils.getCountryCode())
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    fun countryFallsBackToLocaleWithoutSim() {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // An empty SIM country makes DeviceUtils fall back to the locale from the fr-rFR
        // qualifier, whose country is upper-case FR.
        shadowOf(telephony).setSimCountryIso("")
        assertEquals("FR", DeviceUtils.getCountryCode())
    }
}
