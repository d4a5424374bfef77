/*
 * Base for a migration that carries its start and end versions.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

abstract class RangeMigration(
  @JvmField val startVersion: Int,
  @JvmField val endVersion: Int
) {
  abstract fun migrate(db: SupportSQLiteDatabase)
}
