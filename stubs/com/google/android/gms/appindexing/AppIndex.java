/*
 * Keeps started actions in one static list shared by all callers; start and end ignore the client
 * and return nothing.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google's App Indexing service, which no registry here serves. It keeps the actions
 * that were started and not yet ended; an end removes the started action with the same values.
 */
public final class AppIndex {
    public static final String APP_INDEX_API = "AppIndex.API";

    private AppIndex() {}

    public static final class AppIndexApi {
        private static final List<Action> indexed = new ArrayList<Action>();

        private AppIndexApi() {}

        public static void start(GoogleApiClient client, Action action) {
            indexed.add(action);
        }

        public static void end(GoogleApiClient client, Action action) {
            indexed.remove(action);
        }

        /** The actions indexed now, oldest first. */
        public static List<Action> indexed() {
            return new ArrayList<Action>(indexed);
        }
    }
}
