/*
 * Holds one badge's saved settings as public, mutable fields. Only badgeResId is set when the
 * object is built; every other field starts at a default and is written afterwards by the code
 * that restores or edits the badge.
 */
package app.parcelstate

import java.util.Locale

/** A badge's saved state (Material BadgeState.State); unset values are null, -2 means not set for counts. */
class State(@JvmField var badgeResId: Int) {
    @JvmField var backgroundColor: Int? = null
    @JvmField var badgeTextColor: Int? = null
    @JvmField var badgeTextAppearanceResId: Int? = null
    @JvmField var badgeShapeAppearanceResId: Int? = null
    @JvmField var badgeShapeAppearanceOverlayResId: Int? = null
    @JvmField var badgeWithTextShapeAppearanceResId: Int? = null
    @JvmField var badgeWithTextShapeAppearanceOverlayResId: Int? = null
    /**
     * Alpha starts at 255, fully opaque and the top of the 0–255 alpha range.
     */
    @JvmField var alpha = 255
    @JvmField var text: String? = null
    /**
     * number, maxCharacterCount and maxNumber all start at -2, so a fresh state has no count and
     * no limits until one is assigned.
     */
    @JvmField var number = -2
    @JvmField var maxCharacterCount = -2
    @JvmField var maxNumber = -2
    @JvmField var contentDescriptionForText: CharSequence? = null
    @JvmField var contentDescriptionNumberless: CharSequence? = null
    @JvmField var contentDescriptionQuantityStrings = 0
    @JvmField var badgeGravity: Int? = null
    @JvmField var badgeHorizontalPadding: Int? = null
    @JvmField var badgeVerticalPadding: Int? = null
    @JvmField var horizontalOffsetWithoutText: Int? = null
    @JvmField var verticalOffsetWithoutText: Int? = null
    @JvmField var horizontalOffsetWithText: Int? = null
    @JvmField var verticalOffsetWithText: Int? = null
    @JvmField var largeFontVerticalOffsetAdjustment: Int? = null
    @JvmField var additionalHorizontalOffset: Int? = null
    @JvmField var additionalVerticalOffset: Int? = null
    /**
     * isVisible starts at true, unlike the other nullable Boolean here, which starts at null.
     */
    @JvmField var isVisible: Boolean? = true
    @JvmField var numberLocale: Locale? = null
    @JvmField var autoAdjustToWithinGrandparentBounds: Boolean? = null
    @JvmField var badgeFixedEdge: Int? = null
}
