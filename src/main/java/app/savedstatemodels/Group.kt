package app.savedstatemodels

import android.os.Parcel

/** A saved group of fragment states (FragmentManager's BackStackRecordState list): the fragment ids. */
class Group(parcel: Parcel) {
    @JvmField val fragments: ArrayList<String> = parcel.createStringArrayList() ?: ArrayList()
}
