// Stand-in for the Nexus particle library's ParticleEmitterView: a view that plays the emitters
// added to it. Here it only keeps them (no particles are drawn).
package com.samsung.android.nexus.particle.emitter.view;

import android.content.Context;
import android.view.View;

import com.samsung.android.nexus.particle.emitter.Emitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ParticleEmitterView extends View {

    private final List<Emitter> emitters = new ArrayList<>();

    public ParticleEmitterView(Context context) {
        super(context);
    }

    public void addEmitter(Emitter emitter) {
        if (emitter != null && !emitters.contains(emitter)) {
            emitters.add(emitter);
        }
    }

    public void removeEmitter(Emitter emitter) {
        emitters.remove(emitter);
    }

    public List<Emitter> getEmitters() {
        return Collections.unmodifiableList(new ArrayList<>(emitters));
    }
}
