/*
 * Item that carries a BuildPlan in its stack tag and acts on that plan when used. On the server, a
 * use loads the plan's voxels through BuildPlanner from the upload folder and works out an origin
 * from the player and the plan. A sneaking player gets the blocks placed through
 * ModelBuilderMod.placeBlocks with the plan's copycat flag; otherwise a preview is shown, capped
 * at PREVIEW_LIMIT. createTool, readPlan and writePlan move plans in and out of the tag, and the
 * commands in ModelBuilderMod call them.
 */
package com.example.modelbuilder;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class ModelPreviewToolItem extends Item {
    /**
     * Caps how many blocks ModelPreviewer shows per use; placement is not limited by it.
     */
    private static final int PREVIEW_LIMIT = 3_500;

    public ModelPreviewToolItem(Properties properties) {
        super(properties);
    }

    /**
     * When level.f_46443_ is set, the method returns at once without touching the plan, so loading
     * and placing run only when it is false. A player that is not a ServerPlayer falls through to
     * m_19098_. Any exception from loading, placing or previewing is caught and shown to the
     * player, and the stack is returned unchanged.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(stack);
        }
        if (player instanceof ServerPlayer serverPlayer) {
            BuildPlan plan = readPlan(stack);
            if (plan == null) {
                serverPlayer.m_5661_(Component.m_237113_("This preview tool has no model plan.")
                        .m_130940_(ChatFormatting.RED), false);
                return InteractionResultHolder.m_19100_(stack);
            }
            try {
                List<VoxelBlock> blocks = BuildPlanner.load(plan, ModelBuilderMod.uploadDirectory());
                BlockPos origin = BuildPlanner.origin(serverPlayer.m_20183_(), serverPlayer.m_6350_(), plan);
                // Sneaking places the model, otherwise only a preview is shown
                if (serverPlayer.m_6144_()) {
                    int placed = ModelBuilderMod.placeBlocks(serverPlayer.m_284548_(), origin, blocks, plan.copycats());
                    serverPlayer.m_5661_(Component.m_237113_("Placed " + placed + " planned blocks.")
                            .m_130940_(ChatFormatting.GREEN), false);
                } else {
                    int shown = ModelPreviewer.preview(serverPlayer.m_284548_(), origin, blocks, PREVIEW_LIMIT);
                    serverPlayer.m_5661_(Component.m_237113_("Previewing " + shown + " blocks. Sneak-right-click to place.")
                            .m_130940_(ChatFormatting.AQUA), true);
                }
                return InteractionResultHolder.m_19090_(stack);
            } catch (Exception exception) {
                serverPlayer.m_5661_(Component.m_237113_("Preview failed: " + exception.getMessage())
                        .m_130940_(ChatFormatting.RED), false);
                return InteractionResultHolder.m_19100_(stack);
            }
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    /**
     * Shows the same fields as planSummary in ModelBuilderMod, with rotation multiplied by 90. A
     * stack without a plan gets a single gray line.
     */
    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        BuildPlan plan = readPlan(stack);
        if (plan == null) {
            tooltip.add(Component.m_237113_("No model plan").m_130940_(ChatFormatting.GRAY));
            return;
        }
        tooltip.add(Component.m_237113_(plan.fileName() + " at size " + plan.size()).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("Offset " + plan.offsetX() + ", " + plan.offsetY() + ", " + plan.offsetZ()
                + " | rotation " + plan.rotation() * 90 + " deg").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("Copycats: " + (plan.copycats() ? "on" : "off")).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("Right-click preview, sneak-right-click place").m_130940_(ChatFormatting.DARK_AQUA));
    }

    /**
     * readPlan recognises a tool only by BuildPlan.TAG_KEY in its tag, so the tag produced by
     * plan.write() must contain that key for the new stack to count as having a plan.
     */
    static ItemStack createTool(BuildPlan plan) {
        ItemStack stack = new ItemStack(ModelBuilderItems.PREVIEW_TOOL.get());
        stack.m_41751_(plan.write());
        stack.m_41714_(Component.m_237113_("Model Preview Tool"));
        return stack;
    }

    /**
     * Returns null unless m_41619_ is false, m_41782_ is true and the m_41783_ tag reports
     * BuildPlan.TAG_KEY through m_128441_. Every caller treats null as no plan, and the item type
     * itself is not checked here.
     */
    static BuildPlan readPlan(ItemStack stack) {
        if (stack.m_41619_() || !stack.m_41782_() || !stack.m_41783_().m_128441_(BuildPlan.TAG_KEY)) {
            return null;
        }
        return BuildPlan.read(stack.m_41783_());
    }

    /**
     * Passes plan.write() to m_41751_ just as createTool does; updateHeldPlan relies on this
     * writing into the stack the player is holding.
     */
    static void writePlan(ItemStack stack, BuildPlan plan) {
        stack.m_41751_(plan.write());
    }
}
