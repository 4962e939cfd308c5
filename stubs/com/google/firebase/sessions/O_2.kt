// Stand-in for Firebase Sessions (not served here): a session event.
package com.google.firebase.sessions

class O_2
