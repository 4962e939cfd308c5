package com.google.firebase.sessions

/** The app's session details that the sessions settings are read for. */
class b_2
