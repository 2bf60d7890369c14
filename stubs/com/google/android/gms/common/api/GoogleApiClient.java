/*
 * Connect and disconnect only flip a flag at once, with no callbacks or service binding.
 */
package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for Google Play services' API client, which no registry here serves: it only keeps
 * whether it is connected.
 */
public class GoogleApiClient {
    private boolean connected;

    private GoogleApiClient() {}

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {
        public Builder(Context context) {}

        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
