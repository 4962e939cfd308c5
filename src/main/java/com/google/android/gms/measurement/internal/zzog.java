package com.google.android.gms.measurement.internal;

/** A trigger URI waiting to be registered: the URI, when it was seen and its source. */
public final class zzog {
    public final String a;
    public final long b;
    public final int c;

    public zzog(String uri, long timestamp, int source) {
        this.a = uri;
        this.b = timestamp;
        this.c = source;
    }
}
