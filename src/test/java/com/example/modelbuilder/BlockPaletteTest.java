/*
 * Checks that BlockPalette.closestBlock returns the palette block whose colour is nearest the one
 * given, and that an equal distance goes to the earlier palette entry.
 */
package com.example.modelbuilder;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.minecraft.world.level.block.Blocks;

class BlockPaletteTest {
    @Test
    void picksTheNearestColourAndTheEarlierEntryOnATie() {
        assertSame(Blocks.f_50504_, BlockPalette.closestBlock(new BlockColor(140, 30, 30)));
        // Light gray concrete (125, 125, 115) comes before stone (125, 125, 125).
        assertSame(Blocks.f_50498_, BlockPalette.closestBlock(new BlockColor(125, 125, 120)));
    }
}
