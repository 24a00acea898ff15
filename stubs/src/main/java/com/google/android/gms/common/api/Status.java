// Stand-in for com.google.android.gms.common.api.Status (Google Play services base): the result
// of a call. The stand-ins only report calls that succeeded.
package com.google.android.gms.common.api;

public final class Status {

    public Status() {
    }
}
