package app.navigation

/** The attributes FragmentDestination reads when inflated: index 0 is android:name. */
object DestinationStyleable {
    @JvmField
    val ATTRIBUTES: IntArray = intArrayOf(android.R.attr.name)
}
