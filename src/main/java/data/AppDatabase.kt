package data

// The download code reaches the one database of the app under this name.
typealias AppDatabase = space.story.saver.video.downloader.roomDatabase.DataDatabase
