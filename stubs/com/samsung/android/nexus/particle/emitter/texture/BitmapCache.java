// Stand-in for the Nexus particle library's BitmapCache; only its DrawBitmapLoader is used: a
// loader that produces the bitmap from the given drawer.
package com.samsung.android.nexus.particle.emitter.texture;

import android.graphics.Bitmap;

import java.util.function.Supplier;

public final class BitmapCache {

    private BitmapCache() {
    }

    public static class DrawBitmapLoader {

        private final Supplier<Bitmap> drawer;

        public DrawBitmapLoader(Supplier<Bitmap> drawer) {
            this.drawer = drawer;
        }

        public Bitmap load() {
            return drawer.get();
        }
    }
}
