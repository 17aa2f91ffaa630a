/*
 * Collects headers in one flat list of alternating name and value entries, appends through the
 * same helper in add, addLenient and set, and copies the list into a HeaderSet on build.
 */
package app.http

import android.graphics.Path
import com.airbnb.lottie.utils.Utils
import net.HeaderSet

class HeaderBuilder(kind: Int) {

    @JvmField
    val headers: ArrayList<Any?> = when (kind) {
        1 -> ArrayList(20)
        else -> ArrayList()
    }

    fun add(name: String, value: String) {
        HeaderChecks.checkName(name)
        HeaderChecks.checkValue(value, name)
        HeaderChecks.append(this, name, value)
    }

    /**
     * Skips the two calls that add makes on name and value before appending.
     */
    fun addLenient(name: String, value: String) {
        HeaderChecks.append(this, name, value)
    }

    fun removeAll(name: String) {
        var i = 0
        while (i < headers.size) {
            if (name.equals(headers[i] as String?, ignoreCase = true)) {
                headers.removeAt(i) // name
                headers.removeAt(i) // value
                // Backing up by 2 cancels the i += 2 below, so the pair that shifted into slot i
                // is checked next; e.g. [A,1,A,2] with name a loses both pairs.
                i -= 2
            }
            i += 2
        }
    }

    operator fun set(name: String, value: String) {
        HeaderChecks.checkName(name)
        HeaderChecks.checkValue(value, name)
        // Clearing first leaves exactly one pair for the name, matched case-insensitively.
        removeAll(name)
        HeaderChecks.append(this, name, value)
    }

    fun transformPath(path: Path) {
        for (i in headers.size - 1 downTo 0) {
            val special = headers[i] as? TrimSegment

            if (special != null && !special.disabled) {
                Utils.applyTrimPathIfNeeded(
                    path, special.start.floatValue() / 100f,
                    special.end.floatValue() / 100f,
                    special.offset.floatValue() / 360f
                )
            }
        }
    }

    fun build(): HeaderSet {
        return HeaderSet(headers.toArray(emptyArray<String>()))
    }
}
