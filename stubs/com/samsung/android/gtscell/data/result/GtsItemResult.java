// Stand-in for the GTS cell library's GtsItemResult: the outcome of writing one item, Pass
// (applied) or Info (not applied; a message and a PendingIntent to the screen that fixes it).
package com.samsung.android.gtscell.data.result;

import android.app.PendingIntent;

public abstract class GtsItemResult {

    private final String key;

    private GtsItemResult(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public static final class Pass extends GtsItemResult {
        public Pass(String key) {
            super(key);
        }
    }

    public static final class Info extends GtsItemResult {

        private final String message;
        private PendingIntent pendingIntent;

        public Info(String key, String message, PendingIntent pendingIntent) {
            super(key);
            this.message = message;
            this.pendingIntent = pendingIntent;
        }

        public String getMessage() {
            return message;
        }

        public PendingIntent getPendingIntent() {
            return pendingIntent;
        }

        public void setPendingIntent(PendingIntent pendingIntent) {
            this.pendingIntent = pendingIntent;
        }
    }
}
