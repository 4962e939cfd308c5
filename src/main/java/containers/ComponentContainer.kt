package containers

/** Firebase components' ComponentContainer under the name the merged classes give it. */
typealias ComponentContainer = com.google.firebase.components.ComponentContainer
