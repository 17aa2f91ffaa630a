package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras

/** Obfuscated helper (no library class): builds the SavedStateHandle for the extras (SavedStateHandleSupport). */
object ccpcppvppc_2 {
    @JvmStatic
    fun vcvccvcp(extras: CreationExtras): SavedStateHandle = extras.createSavedStateHandle()
}
