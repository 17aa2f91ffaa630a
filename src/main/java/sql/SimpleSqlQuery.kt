package sql

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

/** A raw SQL query with no bound values ([argCount] placeholders, none bound). */
class SimpleSqlQuery(override val sql: String, override val argCount: Int) : SupportSQLiteQuery {
    override fun bindTo(statement: SupportSQLiteProgram) {}
}
