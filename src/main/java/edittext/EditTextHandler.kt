package edittext

import android.widget.EditText

/** Helper bound to one EditText (an EditText text-helper holder). */
class EditTextHandler(@JvmField val editText: EditText?)
