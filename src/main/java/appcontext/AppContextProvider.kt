package appcontext

import android.content.Context

/**
 * The application context, set by MyGlobalApplication.onCreate. Callers read it as a property
 * (context, appContext) or call it (getContext(), appContext(), getAppContext()).
 */
object AppContextProvider {
    private var current: Context? = null

    @JvmStatic
    fun init(context: Context) {
        current = context.applicationContext ?: context
    }

    @JvmStatic
    fun getContext(): Context = current ?: throw IllegalStateException("application context not set")

    @get:JvmName("contextValue")
    val context: Context
        get() = getContext()

    @get:JvmName("appContextValue")
    val appContext: Context
        get() = getContext()

    @JvmStatic
    fun appContext(): Context = getContext()

    @JvmStatic
    fun getAppContext(): Context = getContext()
}
