// Stand-in for the Nexus particle library's Emitter: pairs an emission rule with a particle
// rule. No particles are simulated or drawn.
package com.samsung.android.nexus.particle.emitter;

import android.content.Context;

public class Emitter {

    private final EmissionRule emissionRule;
    private final ParticleRule particleRule;

    public Emitter(Context context, EmissionRule emissionRule, ParticleRule particleRule) {
        this.emissionRule = emissionRule;
        this.particleRule = particleRule;
    }

    public EmissionRule getEmissionRule() {
        return emissionRule;
    }

    public ParticleRule getParticleRule() {
        return particleRule;
    }
}
