// Stand-in for the game's Player: a position, a facing, an inventory, a sneak state, and the
// messages it was sent and the items it dropped.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class Player {
    public final List<Component> messages = new ArrayList<>();
    public final List<ItemStack> dropped = new ArrayList<>();
    private final Inventory inventory = new Inventory();
    private final BlockPos position;
    private final Direction facing;
    private boolean shiftKeyDown;

    protected Player(BlockPos position, Direction facing) {
        this.position = position;
        this.facing = facing;
    }

    public BlockPos m_20183_() {
        return position;
    }

    public Direction m_6350_() {
        return facing;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public ItemStack m_21205_() {
        return inventory.items[inventory.selected];
    }

    /** This player has no off-hand slot, so the off hand is always empty. */
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : ItemStack.EMPTY;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public void m_36176_(ItemStack stack, boolean includeThrower) {
        dropped.add(stack);
    }

    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }
}
