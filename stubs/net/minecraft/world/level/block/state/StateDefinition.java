// Stand-in for the game's StateDefinition: the properties a block has, by name.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition {
    private final Map<String, Property<?>> properties = new HashMap<>();

    public StateDefinition(Iterable<Property<?>> properties) {
        properties.forEach(property -> this.properties.put(property.getName(), property));
    }

    public Property<?> m_61081_(String name) {
        return properties.get(name);
    }
}
