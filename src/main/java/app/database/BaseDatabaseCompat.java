/*
 * Abstract type that combines the DatabaseHook and b_2 interfaces and adds no members, in the same
 * shape as BaseDatabase.
 */
package app.database;

public abstract class BaseDatabaseCompat implements sqlite.DatabaseHook, androidx.room.b_2 {}
