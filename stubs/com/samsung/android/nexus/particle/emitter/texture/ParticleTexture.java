// Stand-in for the Nexus particle library's ParticleTexture: the image a particle is drawn with.
package com.samsung.android.nexus.particle.emitter.texture;

public abstract class ParticleTexture {
}
