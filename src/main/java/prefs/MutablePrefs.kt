package prefs

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/** DataStore preferences being edited. */
typealias MutablePrefs = MutablePreferences

/** A preference key holding a set of date strings. */
typealias PrefKey = Preferences.Key<Set<String>>
