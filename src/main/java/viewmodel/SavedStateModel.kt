package viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/** A back-stack entry's saved state (NavBackStackEntry.SavedStateViewModel). */
class SavedStateModel(@JvmField val handle: SavedStateHandle) : ViewModel()
