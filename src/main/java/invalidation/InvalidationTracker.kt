package invalidation

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Room's table-change tracker: triggers flag rows of room_table_modification_log, and a refresh
 * (TaskRunner kind 10) reads them, resets them through [handle] and tells the [observers].
 */
class InvalidationTracker(@JvmField val database: Database) {
    /** The tracked database: its close lock, open helper and queries. */
    class Database(private val helper: SupportSQLiteOpenHelper) {
        @JvmField
        val readWriteLock = ReentrantReadWriteLock()

        fun getOpenHelper(): Database = this

        fun getWritableDatabase(): SupportSQLiteDatabase = helper.writableDatabase

        fun query(query: SupportSQLiteQuery): Cursor = helper.writableDatabase.query(query)
    }

    @JvmField
    val pending = AtomicBoolean(false)

    @JvmField
    val observers = LinkedHashMap<Any, ObserverEntry>()

    /** The statement that clears the invalidated flags, compiled once the log table exists. */
    @JvmField
    var handle: SupportSQLiteStatement? = null

    /** True once the tracker is set up on an open database. */
    fun hasPendingChanges(): Boolean = handle != null && database.getWritableDatabase().isOpen
}
