package app.parcel

/** A range of two longs, start to end, read back by ParcelCreatorFactory kind 0. */
data class RangeLongModel(val start: Long, val end: Long)
