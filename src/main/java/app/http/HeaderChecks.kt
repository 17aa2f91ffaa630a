package app.http

/** Helper of HeaderBuilder: header name and value checks and the append (as OkHttp's Headers). */
object HeaderChecks {
    /** A header name is non-empty printable ASCII without spaces. */
    fun checkName(name: String) {
        require(name.isNotEmpty()) { "name is empty" }
        for (i in name.indices) {
            val c = name[i]
            require(c in '\u0021'..'\u007e') {
                String.format("Unexpected char %#04x at %d in header name: %s", c.code, i, name)
            }
        }
    }

    /** A header value is printable ASCII or tab. */
    fun checkValue(value: String, name: String) {
        for (i in value.indices) {
            val c = value[i]
            require(c == '\t' || c in '\u0020'..'\u007e') {
                String.format("Unexpected char %#04x at %d in %s value", c.code, i, name)
            }
        }
    }

    /** Appends the pair with the value trimmed. */
    fun append(builder: HeaderBuilder, name: String, value: String) {
        builder.headers.add(name)
        builder.headers.add(value.trim())
    }
}
