package app.context

import android.content.Context

/** Holds the application Context; the app sets [context] at start. */
object AppContextProvider {
    lateinit var context: Context

    fun appContext(): Context = context

    fun getAppContext(): Context = context
}
