package app.util2

import android.widget.EditText

/** Holds an edit text for a text task. */
class TaggedHolder(val text: EditText)
