/*
 * Runs one of two transforms, chosen by kind, on the object given to apply, using query as the
 * shared input. For kind 0 the object is treated as a SQLiteConnection. The result is then a list
 * of User rows from DpDownloadedData whose user_id equals query, highest id first, read column by
 * column with SQL NULLs carried through as Kotlin null. For any other kind the object must be a
 * String, and a String is returned.
 */
package app.data.insert

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.functional.Transform
import space.story.saver.video.downloader.helperClasses.User

public class UserDataQuery(
  @JvmField
  public val `query`: String?,
  @JvmField
  public val kind: Int,
) : Transform {
  // Kind 0 loads the stored users for a user id; any other kind combines text with the stored string
  public override fun apply(o: Any?): Any? {
    when (kind) {
      0 -> {
        // ORDER BY id DESC puts the highest id first, so ids 3, 7 and 5 come back as 7, 5, 3.
        val _stmt: SQLiteStatement = (o as SQLiteConnection).prepare("SELECT * FROM DpDownloadedData WHERE user_id = ? ORDER BY id DESC")
        try {
          // A null query binds SQL NULL, and user_id = NULL is never true in SQL, so the result is
          // then an empty list rather than the rows with a null user_id.
          if (query == null) {
            _stmt.bindNull(1)
          } else {
            _stmt.bindText(1, query)
          }
          // The column indices are computed once, before the loop, rather than for every row.
          val _columnIndexOfId: Int = androidx.room.util.a_2.e(_stmt, "id")
          val _columnIndexOfUserId: Int = androidx.room.util.a_2.e(_stmt, "user_id")
          val _columnIndexOfUsername: Int = androidx.room.util.a_2.e(_stmt, "username")
          val _columnIndexOfFullName: Int = androidx.room.util.a_2.e(_stmt, "fullname")
          val _columnIndexOfIsPrivate: Int = androidx.room.util.a_2.e(_stmt, "isprivate")
          val _columnIndexOfProfilePicUrl: Int = androidx.room.util.a_2.e(_stmt, "profilepicurl")
          val _columnIndexOfProfilePicId: Int = androidx.room.util.a_2.e(_stmt, "profilepicid")
          val _columnIndexOfIsVerified: Int = androidx.room.util.a_2.e(_stmt, "isverified")
          val _result: ArrayList<User> = ArrayList<User>()
          while (_stmt.step()) {
            val _item: User
            _item = User()
            // The 64-bit id is narrowed with toInt, which keeps only the low 32 bits.
            _item.setId(_stmt.getLong(_columnIndexOfId).toInt())
            // Each nullable column is checked with isNull before it is read, so a NULL reaches its
            // setter as null.
            val _tmpUserPk: String?
            if (_stmt.isNull(_columnIndexOfUserId)) {
              _tmpUserPk = null
            } else {
              _tmpUserPk = _stmt.getText(_columnIndexOfUserId)
            }
            _item.setPk(_tmpUserPk)
            val _tmpUsername: String?
            if (_stmt.isNull(_columnIndexOfUsername)) {
              _tmpUsername = null
            } else {
              _tmpUsername = _stmt.getText(_columnIndexOfUsername)
            }
            _item.setUsername(_tmpUsername)
            val _tmpFullName: String?
            if (_stmt.isNull(_columnIndexOfFullName)) {
              _tmpFullName = null
            } else {
              _tmpFullName = _stmt.getText(_columnIndexOfFullName)
            }
            _item.setFullName(_tmpFullName)
            val _tmpIsPrivate: Boolean?
            val _tmp: Int?
            if (_stmt.isNull(_columnIndexOfIsPrivate)) {
              _tmp = null
            } else {
              _tmp = _stmt.getLong(_columnIndexOfIsPrivate).toInt()
            }
            // Stored integers become Booleans: NULL stays null, 0 gives false, and any other
            // value, such as 2, gives true.
            _tmpIsPrivate = _tmp?.let { return@let it != 0 }
            _item.setIsPrivate(_tmpIsPrivate)
            val _tmpProfilePicUrl: String?
            if (_stmt.isNull(_columnIndexOfProfilePicUrl)) {
              _tmpProfilePicUrl = null
            } else {
              _tmpProfilePicUrl = _stmt.getText(_columnIndexOfProfilePicUrl)
            }
            _item.setProfilePicUrl(_tmpProfilePicUrl)
            val _tmpProfilePicId: String?
            if (_stmt.isNull(_columnIndexOfProfilePicId)) {
              _tmpProfilePicId = null
            } else {
              _tmpProfilePicId = _stmt.getText(_columnIndexOfProfilePicId)
            }
            _item.setProfilePicId(_tmpProfilePicId)
            val _tmpIsVerified: Boolean?
            val _tmp_1: Int?
            if (_stmt.isNull(_columnIndexOfIsVerified)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _stmt.getLong(_columnIndexOfIsVerified).toInt()
            }
            _tmpIsVerified = _tmp_1?.let { return@let it != 0 }
            _item.setIsVerified(_tmpIsVerified)
            _result.add(_item)
          }
          return _result
        } finally {
          // Closing in finally releases the statement both after the return above and when a read
          // or setter throws.
          _stmt.close()
        }
      }
      else -> {
        // For every kind other than 0, o must be a String for this cast to succeed.
        var s: String = o as String
        // query must be non-null here because !! is applied to it. A blank s is replaced by query
        // only when s is shorter: two spaces with query "abc" become "abc", while four spaces stay
        // as they are.
        if (s.isBlank()) {
          if (s.length < query!!.length) {
            s = query
          }
        } else {
          // Any non-blank s is passed together with query to b_2.l, and that call's return value
          // becomes the result.
          s = com.google.android.exoplayer2.b_2.l(query, s)
        }
        return s
      }
    }
  }
}
