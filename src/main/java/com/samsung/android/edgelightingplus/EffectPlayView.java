/*
 * Provides a particle emitter view with a fully transparent background that notifies a registered
 * listener exactly once, at its first layout pass, so setup can run when the view has its size.
 */
package com.samsung.android.edgelightingplus;

import android.content.Context;
import android.graphics.Color;

import com.samsung.android.nexus.particle.emitter.view.ParticleEmitterView;

public class EffectPlayView extends ParticleEmitterView {
    private final Context mContext;
    private boolean isLoaded =false;
    PrepareSetUpListener listener;
    public EffectPlayView(Context context) {
        super(context);
        mContext = context;
        setBackgroundColor(Color.argb(0, 0, 0, 0));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // isLoaded limits the callback to the first layout; the listener has to be registered
        // before then, since it is invoked without a null check.
        if(!isLoaded) {
            listener.onPrepareSetupListener();
            isLoaded = true;
        }
    }

    public void setOnPrepareSetupListener(PrepareSetUpListener listener){
        this.listener = listener;
    }

    interface PrepareSetUpListener{
        void onPrepareSetupListener();
    }
}
