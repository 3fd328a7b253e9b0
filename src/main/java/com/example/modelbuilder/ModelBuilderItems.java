/*
 * Declares the mod's deferred item register with a single preview tool entry. register must be
 * called with the mod event bus, or the item never gets registered.
 */
package com.example.modelbuilder;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

final class ModelBuilderItems {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ModelBuilderMod.MOD_ID);

    /**
     * The supplier builds the item only when the register fires, so PREVIEW_TOOL cannot be
     * resolved before then.
     */
    static final RegistryObject<Item> PREVIEW_TOOL = ITEMS.register("model_preview_tool", () -> new ModelPreviewToolItem(new Item.Properties().m_41487_(1)));

    private ModelBuilderItems() {
    }

    static void register(IEventBus modBus) {
        ITEMS.register(modBus);
    }
}
