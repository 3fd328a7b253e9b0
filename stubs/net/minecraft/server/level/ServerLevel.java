// Stand-in for the game's ServerLevel: the server's level, which counts the particles sent.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private int particlesSent;

    public ServerLevel() {
        super(false);
    }

    /** Returns how many players were sent the particles: the one player here. */
    public int m_8767_(ParticleOptions type, double x, double y, double z, int count,
            double spreadX, double spreadY, double spreadZ, double speed) {
        particlesSent += count;
        return 1;
    }

    public int particlesSent() {
        return particlesSent;
    }
}
