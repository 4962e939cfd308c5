package app.data.insert

import androidx.room.PooledConnection
import app.functional.Transform

// PooledConnection.usePrepared under the obfuscated name RecordInserter calls it by.
internal suspend fun PooledConnection.a(sql: String, block: Transform): Any? = usePrepared(sql) { block.apply(it) }
