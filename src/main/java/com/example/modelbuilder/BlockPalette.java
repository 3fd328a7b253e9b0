/*
 * Picks a block for a color from a fixed palette of blocks, each paired with a representative
 * color. The match is the nearest color by squared RGB distance.
 */
package com.example.modelbuilder;

import java.util.List;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

final class BlockPalette {
    /**
     * Order matters: when two entries are equally close, the earlier one wins.
     */
    private static final List<Entry> ENTRIES = List.of(
        new Entry(Blocks.f_50542_, new BlockColor(207, 213, 214)),
        new Entry(Blocks.f_50498_, new BlockColor(125, 125, 115)),
        new Entry(Blocks.f_50497_, new BlockColor(54, 57, 61)),
        new Entry(Blocks.f_50505_, new BlockColor(8, 10, 15)),
        new Entry(Blocks.f_50502_, new BlockColor(96, 60, 32)),
        new Entry(Blocks.f_50504_, new BlockColor(142, 32, 32)),
        new Entry(Blocks.f_50543_, new BlockColor(224, 97, 0)),
        new Entry(Blocks.f_50494_, new BlockColor(241, 175, 21)),
        new Entry(Blocks.f_50495_, new BlockColor(94, 168, 24)),
        new Entry(Blocks.f_50503_, new BlockColor(73, 91, 36)),
        new Entry(Blocks.f_50499_, new BlockColor(21, 119, 136)),
        new Entry(Blocks.f_50545_, new BlockColor(35, 137, 199)),
        new Entry(Blocks.f_50501_, new BlockColor(45, 47, 143)),
        new Entry(Blocks.f_50500_, new BlockColor(100, 31, 156)),
        new Entry(Blocks.f_50544_, new BlockColor(170, 48, 159)),
        new Entry(Blocks.f_50496_, new BlockColor(213, 101, 142)),
        new Entry(Blocks.f_50062_, new BlockColor(217, 203, 158)),
        new Entry(Blocks.f_50705_, new BlockColor(162, 130, 78)),
        new Entry(Blocks.f_50741_, new BlockColor(114, 84, 48)),
        new Entry(Blocks.f_50069_, new BlockColor(125, 125, 125)),
        new Entry(Blocks.f_152550_, new BlockColor(75, 75, 80)),
        new Entry(Blocks.f_50333_, new BlockColor(236, 229, 221)),
        new Entry(Blocks.f_50074_, new BlockColor(249, 208, 61)),
        new Entry(Blocks.f_50075_, new BlockColor(220, 220, 220)),
        new Entry(Blocks.f_152504_, new BlockColor(192, 107, 79))
    );

    private BlockPalette() {
    }

    /**
     * Scans every entry linearly. For example, (240, 240, 240) is 498 from (236, 229, 221), 1200
     * from (220, 220, 220) and 2494 from (207, 213, 214), so the first of these is chosen among
     * them.
     */
    static Block closestBlock(BlockColor color) {
        // Seeding with the first entry means the result is never null. Any real distance is below
        // Double.MAX_VALUE, so the first entry is replaced by itself on the first pass.
        Entry closest = ENTRIES.get(0);
        double closestDistance = Double.MAX_VALUE;
        for (Entry entry : ENTRIES) {
            double distance = entry.color().distanceSquared(color);
            // Strict comparison keeps the earlier entry on ties.
            if (distance < closestDistance) {
                closest = entry;
                closestDistance = distance;
            }
        }
        return closest.block();
    }

    private record Entry(Block block, BlockColor color) {
    }
}
