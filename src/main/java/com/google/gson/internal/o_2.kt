package com.google.gson.internal

/** LinkedTreeMap under its short name. */
typealias o_2 = LinkedTreeMap<Any?, Any?>
