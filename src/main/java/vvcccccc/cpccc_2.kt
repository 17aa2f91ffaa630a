package vvcccccc

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

/** Obfuscated helper (no library class): the empty preferences a corrupt session-configs store is replaced with. */
object cpccc_2 {
    @JvmField
    val pvcccpcpcc: Preferences = emptyPreferences()
}
