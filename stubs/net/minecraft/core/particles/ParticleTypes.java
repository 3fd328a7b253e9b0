// Stand-in for the game's ParticleTypes: only END_ROD, which the preview sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions f_123810_ = new ParticleOptions() {
    };

    private ParticleTypes() {
    }
}
