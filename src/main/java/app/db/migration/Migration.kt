/*
 * Declares a migration whose migrate step does nothing unless overridden.
 */
package app.db.migration

import androidx.sqlite.db.SupportSQLiteDatabase

interface Migration {
  fun migrate(db: SupportSQLiteDatabase) {}
}
