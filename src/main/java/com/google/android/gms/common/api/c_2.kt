package com.google.android.gms.common.api

/** Play services' ApiException (c_2(status)) under its obfuscated name. */
typealias c_2 = ApiException
