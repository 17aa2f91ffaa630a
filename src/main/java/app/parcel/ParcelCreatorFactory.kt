/*
 * Acts as one Parcelable.Creator whose kind decides which type createFromParcel rebuilds and which
 * typed array newArray returns. Kinds 0 to 4 map to RangeLongModel, Item, Pending, Entry and
 * Group. Any other value builds a State. A Parcel is read in sequence with no field names, so each
 * branch must read values in exactly the order and types they were written, or every later field
 * is misread.
 */
package app.parcel

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import app.intentparcels.Item
import app.intentparcels.Pending
import app.parcelstate.State
import app.savedstatemodels.Entry
import app.savedstatemodels.Group
import java.util.Locale

/**
 * kind is fixed at construction, so each instance serves a single type for both reading and array
 * creation.
 */
class ParcelCreatorFactory(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any {
        when (kind) {
            0 -> {
                // The start long is read first and the end long second, which must match the write
                // order.
                val start = parcel.readLong()
                val end = parcel.readLong()
                return RangeLongModel(start, end)
            }
            1 -> return Item(parcel)
            2 -> {
                // The sender is required, and !! throws NullPointerException if the parcel holds
                // null here. The intent that follows may be null.
                val sender = parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
                val intent = parcel.readParcelable<Intent>(Intent::class.java.classLoader)
                // The two ints come after both parcelables, in this order.
                val firstValue = parcel.readInt()
                val secondValue = parcel.readInt()
                return Pending(sender, intent, firstValue, secondValue)
            }
            3 -> return Entry(parcel)
            4 -> return Group(parcel)
            else -> {
                val s = State(0)
                // Defaults before the parcel values are read
                s.alpha = 255
                s.number = -2
                s.maxCharacterCount = -2
                s.maxNumber = -2
                s.isVisible = true
                // alpha, number, maxCharacterCount, maxNumber and isVisible are all assigned again
                // from the parcel further down, so their final values come from the parcel and not
                // from the defaults above.
                s.badgeResId = parcel.readInt()
                // Each readSerializable result is cast to a nullable box. A written null stays
                // null, while a value of another type throws ClassCastException.
                s.backgroundColor = parcel.readSerializable() as Int?
                s.badgeTextColor = parcel.readSerializable() as Int?
                s.badgeTextAppearanceResId = parcel.readSerializable() as Int?
                s.badgeShapeAppearanceResId = parcel.readSerializable() as Int?
                s.badgeShapeAppearanceOverlayResId = parcel.readSerializable() as Int?
                s.badgeWithTextShapeAppearanceResId = parcel.readSerializable() as Int?
                s.badgeWithTextShapeAppearanceOverlayResId = parcel.readSerializable() as Int?
                s.alpha = parcel.readInt()
                // readString can return null, so text and both content descriptions may be null.
                s.text = parcel.readString()
                s.number = parcel.readInt()
                s.maxCharacterCount = parcel.readInt()
                s.maxNumber = parcel.readInt()
                s.contentDescriptionForText = parcel.readString()
                s.contentDescriptionNumberless = parcel.readString()
                s.contentDescriptionQuantityStrings = parcel.readInt()
                s.badgeGravity = parcel.readSerializable() as Int?
                s.badgeHorizontalPadding = parcel.readSerializable() as Int?
                s.badgeVerticalPadding = parcel.readSerializable() as Int?
                s.horizontalOffsetWithoutText = parcel.readSerializable() as Int?
                s.verticalOffsetWithoutText = parcel.readSerializable() as Int?
                s.horizontalOffsetWithText = parcel.readSerializable() as Int?
                s.verticalOffsetWithText = parcel.readSerializable() as Int?
                s.largeFontVerticalOffsetAdjustment = parcel.readSerializable() as Int?
                s.additionalHorizontalOffset = parcel.readSerializable() as Int?
                s.additionalVerticalOffset = parcel.readSerializable() as Int?
                s.isVisible = parcel.readSerializable() as Boolean?
                s.numberLocale = parcel.readSerializable() as Locale?
                s.autoAdjustToWithinGrandparentBounds = parcel.readSerializable() as Boolean?
                s.badgeFixedEdge = parcel.readSerializable() as Int?
                return s
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        // Each array's runtime element type is the concrete class for this kind. Storing an object
        // of another type through the Array<Any?> view throws ArrayStoreException.
        when (kind) {
            0 -> return arrayOfNulls<RangeLongModel>(size) as Array<Any?>
            1 -> return arrayOfNulls<Item>(size) as Array<Any?>
            2 -> return arrayOfNulls<Pending>(size) as Array<Any?>
            3 -> return arrayOfNulls<Entry>(size) as Array<Any?>
            4 -> return arrayOfNulls<Group>(size) as Array<Any?>
            else -> return arrayOfNulls<State>(size) as Array<Any?>
        }
    }
}
