package documentfile

import android.content.Context
import android.net.Uri

// A document of a granted tree: the context that reads it and its document URI.
class DocumentFileRef(val context: Context, val uri: Uri)
