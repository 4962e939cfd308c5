package components

/** Firebase components' ComponentFactory under the name the merged classes give it. */
typealias ComponentFactory = com.google.firebase.components.ComponentFactory<Any>
