package com.google.android.gms.internal.ads

/** Obfuscated helper (no library class): ends a codec string with the level prefix and level. */
object vvvp {
    @JvmStatic
    fun cpccc(builder: StringBuilder, levelPrefix: String, level: Int): String =
        builder.append(levelPrefix).append(level).toString()
}
