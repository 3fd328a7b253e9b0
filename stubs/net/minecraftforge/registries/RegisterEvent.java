// Stand-in for Forge's RegisterEvent: posted once on the mod bus when the registries fill.
package net.minecraftforge.registries;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
}
