/*
 * Abstract type that combines the DatabaseHook and b_2 interfaces and adds no members.
 */
package app.database;

public abstract class BaseDatabase implements sqlite.DatabaseHook, androidx.room.b_2 {}
