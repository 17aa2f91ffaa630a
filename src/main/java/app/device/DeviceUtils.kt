/*
 * Builds a short hex identifier by MD5-hashing the secure Android ID, the build serial and the
 * build time, and picks a country code from the SIM or else from the first configured locale. It
 * also holds a fixed list of lowercase two-letter country codes. Both methods read the application
 * context through AppContextProvider.
 */
package app.device

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import appcontext.AppContextProvider
import java.security.MessageDigest

object DeviceUtils {



    @JvmStatic
    fun getHashedDeviceId(): String {
        val rawId = Settings.Secure.getString(AppContextProvider.appContext().contentResolver, "android_id") +
                Build.SERIAL +
                Build.TIME

        val md = MessageDigest.getInstance("MD5")
        // The digest is 16 bytes, so the hex loop below always yields 32 characters.
        val hash = md.digest(rawId.toByteArray())
        val hex = StringBuilder()

        for (b in hash) {
            // Masking with 0xFF turns a negative byte into 0..255 so it is not sign-extended, for
            // example -1 becomes 255 and "ff". A byte of 10 gives "a", which the next line pads to
            // "0a".
            val `val` = b.toInt() and 0xFF
            val hexStr = Integer.toHexString(`val`)
            if (hexStr.length < 2) hex.append('0')
            hex.append(hexStr)
        }

        // Keeps hex characters 8 through 23, which is the 16-character middle half of the
        // 32-character digest.
        return hex.toString().substring(8, 24)
    }

    @JvmField
    val euCountryCodes: List<String> = listOf(
        "ee",
        "hr",
        "sk",
        "de",
        "bg",
        "mt",
        "pl",
        "nl",
        "si",
        "cz",
        "at",
        "ie",
        "lv",
        "fi",
        "gr",
        "es",
        "it",
        "cy",
        "lt",
        "dk",
        "ro",
        "lu",
        "hu",
        "be",
        "se",
        "pt",
        "fr"
    )

    @JvmStatic
    fun getCountryCode(): String? {
        val appContext = AppContextProvider.appContext()

        val tManager = appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val simCountry = tManager?.simCountryIso

        // TextUtils.isEmpty treats both null and "" as empty, so a missing TelephonyManager or a
        // blank SIM ISO falls back to the locale.
        if (!TextUtils.isEmpty(simCountry)) {
            return simCountry
        }

        val config = appContext.resources.configuration
        // Locale.getCountry returns an empty string when the locale has no region, so callers can
        // get "" here.
        return config.locales[0].country
    }
}
