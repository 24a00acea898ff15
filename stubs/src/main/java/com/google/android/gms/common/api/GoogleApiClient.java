// Stand-in for com.google.android.gms.common.api.GoogleApiClient (Google Play services base).
// There are no Play services to connect to, so the client never connects.
package com.google.android.gms.common.api;

import android.content.Context;

public final class GoogleApiClient {

    private GoogleApiClient() {
    }

    public void connect() {
    }

    public boolean isConnected() {
        return false;
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
