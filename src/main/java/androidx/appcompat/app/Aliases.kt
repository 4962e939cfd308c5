package androidx.appcompat.app

/** R8 names of appcompat classes that the app's code uses as types. */
typealias k_2 = AppCompatActivity
typealias h = AlertDialog
