package app.savedstatemodels

import android.os.Bundle
import android.os.Parcel

/** A saved back-stack entry (Navigation's NavBackStackEntryState): id, destination id, args, saved state. */
class Entry(parcel: Parcel) {
    @JvmField val id: String? = parcel.readString()
    @JvmField val destinationId: Int = parcel.readInt()
    @JvmField val args: Bundle? = parcel.readBundle(Entry::class.java.classLoader)
    @JvmField val savedState: Bundle? = parcel.readBundle(Entry::class.java.classLoader)
}
