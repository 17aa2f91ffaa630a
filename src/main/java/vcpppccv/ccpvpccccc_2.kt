package vcpppccv

/** Obfuscated helper (no library class): appends a string as a quoted JSON string (kotlinx printQuoted). */
object ccpvpccccc_2 {
    @JvmStatic
    fun vvvp(value: String, builder: StringBuilder) {
        builder.append('"')
        for (c in value) {
            when (c) {
                '"' -> builder.append("\\\"")
                '\\' -> builder.append("\\\\")
                '\n' -> builder.append("\\n")
                '\r' -> builder.append("\\r")
                '\t' -> builder.append("\\t")
                '\b' -> builder.append("\\b")
                '\u000C' -> builder.append("\\f")
                else -> if (c < ' ') builder.append(String.format("\\u%04x", c.code)) else builder.append(c)
            }
        }
        builder.append('"')
    }
}
