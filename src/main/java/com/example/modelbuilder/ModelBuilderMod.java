/*
 * Sets up the Model Builder mod: on construction it registers the mod's items, adds a command
 * listener and creates the upload folder. The command tree lets a command source find that folder,
 * build an OBJ model into the world, or put the same request onto a preview tool item and then
 * adjust its size, offset, rotation and copycat flag while holding it. A direct build runs parse,
 * voxelize and place in that order, through ObjModelParser, Voxelizer and placeBlocks. Both
 * file-taking commands resolve names through resolveUpload, and placeBlocks is shared with the
 * preview tool.
 */
package com.example.modelbuilder;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod(ModelBuilderMod.MOD_ID)
public class ModelBuilderMod {
    public static final String MOD_ID = "modelbuilder";
    /**
     * Block cap used when the plan or build command is given without a limit argument; an explicit
     * limit may be anywhere from 1 to 250,000.
     */
    private static final int DEFAULT_LIMIT = 25_000;

    /**
     * Item registration goes to the mod event bus, while the command listener goes to the Forge
     * bus. Creating the folder here means an I/O failure surfaces as an IllegalStateException
     * while the mod is being constructed.
     */
    public ModelBuilderMod() {
        ModelBuilderItems.register(FMLJavaModLoadingContext.get().getModEventBus());
        MinecraftForge.EVENT_BUS.addListener(this::registerCommands);
        ensureUploadDirectory();
    }

    /**
     * Builds one tree under the modelbuilder literal, so the requires check on the root applies to
     * every subcommand. Both plan and build take a file string and a size from 4 to 128, with an
     * optional trailing limit; each of their two executes calls passes DEFAULT_LIMIT when the
     * limit is omitted. Each tool subcommand hands a PlanUpdate lambda to updateHeldPlan. The
     * rotate lambda adds turns to the current rotation, so a rotation of 1 with turns 2 asks for
     * withRotation(3).
     */
    private void registerCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("modelbuilder")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("folder")
                        .executes(context -> showFolder(context.getSource())))
                .then(Commands.m_82127_("plan")
                        .then(Commands.m_82129_("file", StringArgumentType.string())
                                .then(Commands.m_82129_("size", IntegerArgumentType.integer(4, 128))
                                        .executes(context -> givePlanTool(
                                                context.getSource(),
                                                StringArgumentType.getString(context, "file"),
                                                IntegerArgumentType.getInteger(context, "size"),
                                                DEFAULT_LIMIT))
                                        .then(Commands.m_82129_("limit", IntegerArgumentType.integer(1, 250_000))
                                                .executes(context -> givePlanTool(
                                                        context.getSource(),
                                                        StringArgumentType.getString(context, "file"),
                                                        IntegerArgumentType.getInteger(context, "size"),
                                                        IntegerArgumentType.getInteger(context, "limit")))))))
                .then(Commands.m_82127_("tool")
                        .then(Commands.m_82127_("scale")
                                .then(Commands.m_82129_("size", IntegerArgumentType.integer(4, 128))
                                        .executes(context -> updateHeldPlan(
                                                context.getSource(),
                                                plan -> plan.withSize(
                                                        IntegerArgumentType.getInteger(context, "size"))))))
                        .then(Commands.m_82127_("offset")
                                .then(Commands.m_82129_("x", IntegerArgumentType.integer(-128, 128))
                                        .then(Commands.m_82129_("y", IntegerArgumentType.integer(-128, 128))
                                                .then(Commands.m_82129_("z", IntegerArgumentType.integer(-128, 128))
                                                        .executes(context -> updateHeldPlan(
                                                                context.getSource(),
                                                                plan -> plan.withOffset(
                                                                        IntegerArgumentType.getInteger(context, "x"),
                                                                        IntegerArgumentType.getInteger(context, "y"),
                                                                        IntegerArgumentType.getInteger(context, "z"))))))))
                        .then(Commands.m_82127_("rotate")
                                .then(Commands.m_82129_("turns", IntegerArgumentType.integer(-64, 64))
                                        .executes(context -> updateHeldPlan(
                                                context.getSource(),
                                                plan -> plan.withRotation(
                                                        plan.rotation() + IntegerArgumentType.getInteger(context, "turns"))))))
                        .then(Commands.m_82127_("copycats")
                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                        .executes(context -> updateHeldPlan(
                                                context.getSource(),
                                                plan -> plan.withCopycats(BoolArgumentType.getBool(context, "enabled"))))))
                        .then(Commands.m_82127_("info")
                                .executes(context -> showHeldPlan(context.getSource()))))
                .then(Commands.m_82127_("build")
                        .then(Commands.m_82129_("file", StringArgumentType.string())
                                .then(Commands.m_82129_("size", IntegerArgumentType.integer(4, 128))
                                        .executes(context -> buildModel(
                                                context.getSource(),
                                                StringArgumentType.getString(context, "file"),
                                                IntegerArgumentType.getInteger(context, "size"),
                                                DEFAULT_LIMIT))
                                        .then(Commands.m_82129_("limit", IntegerArgumentType.integer(1, 250_000))
                                                .executes(context -> buildModel(
                                                        context.getSource(),
                                                        StringArgumentType.getString(context, "file"),
                                                        IntegerArgumentType.getInteger(context, "size"),
                                                        IntegerArgumentType.getInteger(context, "limit"))))))));
    }

    /**
     * The folder is recreated first in case it was removed since startup. The command always
     * returns 1.
     */
    private static int showFolder(CommandSourceStack source) {
        Path uploadDir = uploadDirectory();
        ensureUploadDirectory();
        source.m_288197_(() -> Component.m_237113_("Upload OBJ files to: " + uploadDir.toAbsolutePath())
                .m_130940_(ChatFormatting.GREEN), false);
        return 1;
    }

    /**
     * Runs the whole pipeline within the command call. A missing file is reported and returns 0.
     * An IOException or IllegalArgumentException from parsing or voxelizing becomes an error
     * message. A NumberFormatException from a bad number in the file is an
     * IllegalArgumentException, so it is caught here too. On success the command result is the
     * number of blocks placed. Copycats are never used on this path, because placeBlocks gets
     * false.
     */
    private static int buildModel(CommandSourceStack source, String fileName, int targetSize, int limit)
            throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        ServerLevel level = player.m_284548_();
        // resolveUpload appends .obj when it is missing, so "castle" and "castle.obj" find the
        // same file.
        Path objPath = resolveUpload(fileName);
        if (!Files.exists(objPath)) {
            source.m_81352_(Component.m_237113_("Model not found: " + objPath.toAbsolutePath()));
            return 0;
        }
        try {
            ObjMesh mesh = ObjModelParser.parse(objPath);
            // targetSize is already limited to 4 to 128 by the argument type, and limit is passed
            // on unchanged.
            List<VoxelBlock> blocks = Voxelizer.voxelize(mesh, targetSize, limit);
            BlockPos origin = player.m_20183_().m_5484_(player.m_6350_(), 3);
            int placed = placeBlocks(level, origin, blocks, false);
            source.m_288197_(() -> Component.m_237113_("Placed " + placed + " blocks from " + objPath.getFileName())
                    .m_130940_(ChatFormatting.GREEN), true);
            return placed;
        } catch (IOException | IllegalArgumentException exception) {
            source.m_81352_(Component.m_237113_("Could not build model: " + exception.getMessage()));
            return 0;
        }
    }

    /**
     * Only checks that the file exists; the model is not parsed until the tool is used, so a
     * malformed file is reported then rather than here. The plan keeps the name as typed, not the
     * resolved path. If the first inventory call returns false, the stack is handed to the second
     * call instead.
     */
    private static int givePlanTool(CommandSourceStack source, String fileName, int size, int limit)
            throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        Path objPath = resolveUpload(fileName);
        if (!Files.exists(objPath)) {
            source.m_81352_(Component.m_237113_("Model not found: " + objPath.toAbsolutePath()));
            return 0;
        }
        ItemStack stack = ModelPreviewToolItem.createTool(BuildPlan.create(fileName, size, limit));
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
        source.m_288197_(() -> Component.m_237113_("Created a preview tool for " + fileName)
                .m_130940_(ChatFormatting.GREEN), false);
        return 1;
    }

    /**
     * Shared by every tool subcommand. It reads the plan from the stack given by m_21205_, applies
     * the lambda, and writes the result back into that same stack so the item keeps it. A stack
     * without a plan yields 0 and nothing is written.
     */
    private static int updateHeldPlan(CommandSourceStack source, PlanUpdate update) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        ItemStack stack = player.m_21205_();
        BuildPlan plan = ModelPreviewToolItem.readPlan(stack);
        if (plan == null) {
            source.m_81352_(Component.m_237113_("Hold a Model Preview Tool in your main hand."));
            return 0;
        }
        BuildPlan updated = update.apply(plan);
        ModelPreviewToolItem.writePlan(stack, updated);
        source.m_288197_(() -> planSummary("Updated tool", updated).m_130940_(ChatFormatting.GREEN), false);
        return 1;
    }

    /**
     * Read-only counterpart of updateHeldPlan; the stack is left unchanged.
     */
    private static int showHeldPlan(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        BuildPlan plan = ModelPreviewToolItem.readPlan(player.m_21205_());
        if (plan == null) {
            source.m_81352_(Component.m_237113_("Hold a Model Preview Tool in your main hand."));
            return 0;
        }
        source.m_288197_(() -> planSummary("Tool plan", plan), false);
        return 1;
    }

    /**
     * Rotation is stored in quarter turns and shown in degrees with no wrapping, so 3 reads "270
     * deg" and -1 reads "-90 deg".
     */
    private static MutableComponent planSummary(String prefix, BuildPlan plan) {
        return Component.m_237113_(prefix + ": " + plan.fileName()
                + ", size " + plan.size()
                + ", offset " + plan.offsetX() + "/" + plan.offsetY() + "/" + plan.offsetZ()
                + ", rotation " + plan.rotation() * 90 + " deg"
                + ", copycats " + (plan.copycats() ? "on" : "off"));
    }

    /**
     * Every voxel is placed, and the returned count equals blocks.size() because placed goes up
     * once per voxel with no skip. Each voxel's color picks the closest palette block as its
     * material. Copycat use is decided once per call: when it is requested and
     * CopycatBlockMapper.available() is true, the mapper's state replaces the material unless that
     * state is Blocks.f_50016_, in which case the plain material is kept.
     */
    static int placeBlocks(ServerLevel level, BlockPos origin, List<VoxelBlock> blocks, boolean useCopycats) {
        int placed = 0;
        boolean copycatsAvailable = useCopycats && CopycatBlockMapper.available();
        for (VoxelBlock voxel : blocks) {
            BlockState material = BlockPalette.closestBlock(voxel.color()).m_49966_();
            BlockState placement = material;
            if (copycatsAvailable) {
                BlockState copycat = CopycatBlockMapper.stateFor(voxel);
                if (!copycat.m_60713_(Blocks.f_50016_)) {
                    placement = copycat;
                }
            }
            // The target position is built from origin and the voxel's x, y and z.
            BlockPos pos = origin.m_7918_(voxel.x(), voxel.y(), voxel.z());
            level.m_7731_(pos, placement, 3);
            // Copycat blocks need the actual material applied after placement
            if (copycatsAvailable && placement.m_60734_() != material.m_60734_()) {
                CopycatBlockMapper.applyMaterial(level, pos, material);
            }
            placed++;
        }
        return placed;
    }

    static Path resolveUpload(String fileName) {
        return resolveUpload(uploadDirectory(), fileName);
    }

    /**
     * Appends .obj unless the name already ends with it, then resolves and normalizes against the
     * absolute upload folder. For example "ship" becomes uploads/ship.obj, and a subfolder name
     * such as "boats/ship" also stays inside. "../secret" normalizes to modelbuilder/secret.obj,
     * which no longer starts with the upload folder and throws IllegalArgumentException.
     */
    static Path resolveUpload(Path uploadRoot, String fileName) {
        String safeName = fileName.endsWith(".obj") ? fileName : fileName + ".obj";
        Path uploadDir = uploadRoot.toAbsolutePath().normalize();
        Path resolved = uploadDir.resolve(safeName).normalize();
        // Reject names that escape the upload folder
        if (!resolved.startsWith(uploadDir)) {
            throw new IllegalArgumentException("File must be inside the upload folder.");
        }
        return resolved;
    }

    /**
     * Resolves to the game directory plus modelbuilder/uploads; the preview tool passes this same
     * path to BuildPlanner.
     */
    static Path uploadDirectory() {
        return FMLPaths.GAMEDIR.get().resolve("modelbuilder").resolve("uploads");
    }

    /**
     * Wraps IOException in an unchecked IllegalStateException, so the constructor and showFolder
     * need no throws clause. A folder that already exists is not an error for
     * Files.createDirectories.
     */
    private static void ensureUploadDirectory() {
        try {
            Files.createDirectories(uploadDirectory());
        } catch (IOException exception) {
            throw new IllegalStateException("Could not create Model Builder upload directory", exception);
        }
    }

    /**
     * A single-method interface, so each tool subcommand can pass its change to updateHeldPlan as
     * a lambda that returns the plan to store.
     */
    private interface PlanUpdate {
        BuildPlan apply(BuildPlan plan);
    }
}
