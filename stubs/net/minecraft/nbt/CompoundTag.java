// Stand-in for the game's CompoundTag: named values, read back with the game's defaults when a
// key is missing or holds another type.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public void m_128365_(String key, Tag value) {
        values.put(key, value);
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag value ? value : new CompoundTag();
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    /**
     * Only an Integer stored under the key is read back, so a stored boolean gives 0 here; the
     * game reads any numeric tag.
     */
    public int m_128451_(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public boolean m_128471_(String key) {
        return values.get(key) instanceof Boolean value && value;
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }
}
