// Stand-in for Firebase components (not served here): only the types the merged classes name.
package com.google.firebase.components

/** Builds one component from the container. */
fun interface ComponentFactory<T> {
    fun create(container: ComponentContainer): T
}
