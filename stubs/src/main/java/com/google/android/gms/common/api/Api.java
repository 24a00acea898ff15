// Stand-in for com.google.android.gms.common.api.Api (Google Play services base): names an API
// that a GoogleApiClient may be built with. O is the type of that API's options.
package com.google.android.gms.common.api;

public final class Api<O> {

    public Api() {
    }
}
