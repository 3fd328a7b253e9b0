// Stand-in for the game's Blocks: the blocks the mod names, registered under their ids.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block f_50016_ = register("air");
    public static final Block f_50542_ = register("white_concrete");
    public static final Block f_50543_ = register("orange_concrete");
    public static final Block f_50544_ = register("magenta_concrete");
    public static final Block f_50545_ = register("light_blue_concrete");
    public static final Block f_50494_ = register("yellow_concrete");
    public static final Block f_50495_ = register("lime_concrete");
    public static final Block f_50496_ = register("pink_concrete");
    public static final Block f_50497_ = register("gray_concrete");
    public static final Block f_50498_ = register("light_gray_concrete");
    public static final Block f_50499_ = register("cyan_concrete");
    public static final Block f_50500_ = register("purple_concrete");
    public static final Block f_50501_ = register("blue_concrete");
    public static final Block f_50502_ = register("brown_concrete");
    public static final Block f_50503_ = register("green_concrete");
    public static final Block f_50504_ = register("red_concrete");
    public static final Block f_50505_ = register("black_concrete");
    public static final Block f_50062_ = register("sandstone");
    public static final Block f_50705_ = register("oak_planks");
    public static final Block f_50741_ = register("spruce_planks");
    public static final Block f_50069_ = register("stone");
    /**
     * Registered with no properties, so its only state is bare deepslate, unlike the game, where
     * deepslate has an axis property.
     */
    public static final Block f_152550_ = register("deepslate");
    public static final Block f_50333_ = register("quartz_block");
    public static final Block f_50074_ = register("gold_block");
    public static final Block f_50075_ = register("iron_block");
    public static final Block f_152504_ = register("copper_block");

    private Blocks() {
    }

    private static Block register(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("minecraft", name);
        Block block = new Block(id);
        ForgeRegistries.BLOCKS.register(id, block);
        return block;
    }
}
