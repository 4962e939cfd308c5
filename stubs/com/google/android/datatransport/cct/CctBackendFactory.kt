// Stand-in for transport-backend-cct's CctBackendFactory (the artifact is not in the build): the
// backend class named in the transport metadata.
package com.google.android.datatransport.cct

open class CctBackendFactory
