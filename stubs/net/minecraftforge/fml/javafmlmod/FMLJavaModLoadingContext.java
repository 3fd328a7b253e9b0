// Stand-in for Forge's FMLJavaModLoadingContext: gives a mod its mod bus while it is constructed.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public final class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;

    private final IEventBus modEventBus;

    public FMLJavaModLoadingContext(IEventBus modEventBus) {
        this.modEventBus = modEventBus;
    }

    public static FMLJavaModLoadingContext get() {
        return current;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    /** Constructs the mod class with this context current meanwhile. */
    public Object construct(Class<?> modClass) throws ReflectiveOperationException {
        current = this;
        try {
            return modClass.getConstructor().newInstance();
        } finally {
            current = null;
        }
    }
}
