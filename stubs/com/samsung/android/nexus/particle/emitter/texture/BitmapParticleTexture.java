// Stand-in for the Nexus particle library's BitmapParticleTexture: a texture whose image comes
// from a bitmap loader, loaded once on first use.
package com.samsung.android.nexus.particle.emitter.texture;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapParticleTexture extends ParticleTexture {

    private final BitmapCache.DrawBitmapLoader loader;
    private Bitmap bitmap;

    public BitmapParticleTexture(Context context, BitmapCache.DrawBitmapLoader loader) {
        this.loader = loader;
    }

    public Bitmap getBitmap() {
        if (bitmap == null) {
            bitmap = loader.load();
        }
        return bitmap;
    }
}
