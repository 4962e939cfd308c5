// Stand-in for Firebase Sessions (not served here): the session event logger; it sends nothing.
package com.google.firebase.sessions

class l_2
