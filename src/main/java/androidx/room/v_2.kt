package androidx.room

// s_2's one-argument constructor takes the database it was made for (kind 0: RoomDatabase's
// createOpenDelegate without an override throws NotImplementedError).
typealias v_2 = RoomDatabase
