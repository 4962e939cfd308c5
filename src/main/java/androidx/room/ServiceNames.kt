@file:OptIn(ExperimentalRoomApi::class)

package androidx.room

// MultiInstanceInvalidationService's client names (id -> database name) under the obfuscated name
// m_2 reads them by; Room keeps the map internal, so it is read through its getter.
@Suppress("UNCHECKED_CAST")
internal val MultiInstanceInvalidationService.b: MutableMap<Int, String>
    get() = javaClass.getMethod("getClientNames\$room_runtime_release").invoke(this) as MutableMap<Int, String>
