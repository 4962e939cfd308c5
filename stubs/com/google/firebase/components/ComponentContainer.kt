// Stand-in for Firebase components (not served here): only the types the merged classes name.
package com.google.firebase.components

/** What a component factory reads its dependencies from. */
interface ComponentContainer
