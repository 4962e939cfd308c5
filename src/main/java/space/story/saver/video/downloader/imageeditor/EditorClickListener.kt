package space.story.saver.video.downloader.imageeditor

/** The editor's buttons and tool tabs are wired under this name to the listener of their actions. */
typealias EditorClickListener = ImageEditActionListener
