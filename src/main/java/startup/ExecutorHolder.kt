package startup

import java.util.concurrent.Executor

/** WebView start-up settings (androidx.webkit WebViewStartUpConfig): background executor, UI-thread tasks. */
class ExecutorHolder(@JvmField val executor: Executor, @JvmField val runUiThread: Boolean)
