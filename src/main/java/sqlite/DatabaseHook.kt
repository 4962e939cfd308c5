package sqlite

/** The database hook that BaseDatabase and BaseDatabaseCompat declare; it has no members. */
interface DatabaseHook
