package app.intentparcels

import android.content.Intent
import android.os.Parcel

/** An activity result read from a parcel (androidx ActivityResult): result code, then the data intent. */
class Item(parcel: Parcel) {
    @JvmField val resultCode: Int = parcel.readInt()
    @JvmField val data: Intent? = if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel)
}
