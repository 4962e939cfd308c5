// Stand-in for play-services-cloud-messaging's zzd (the artifact is not in the build): keeps the
// binder of an IMessengerCompat peer.
package com.google.android.gms.cloudmessaging

import android.os.IBinder

class zzd(@JvmField val binder: IBinder)
