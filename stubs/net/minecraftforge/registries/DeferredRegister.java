// Stand-in for Forge's DeferredRegister: entries that are created and registered when the
// registry event is posted on the mod bus.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public final class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modId;
    private final List<Runnable> entries = new ArrayList<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modId) {
        this.registry = registry;
        this.modId = modId;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modId) {
        return new DeferredRegister<>(registry, modId);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(ResourceLocation.fromNamespaceAndPath(modId, name));
        entries.add(() -> {
            object.value = supplier.get();
            registry.register(object.id, object.value);
        });
        return object;
    }

    public void register(IEventBus modBus) {
        modBus.addListener(this::addEntries);
    }

    /**
     * Every RegisterEvent runs all entries, whatever registry it is for, unlike Forge, which
     * handles only the event for this register's registry.
     */
    private void addEntries(RegisterEvent event) {
        entries.forEach(Runnable::run);
    }
}
