// Stand-in for the Forge server that hosts the mod: it loads the mod as Forge does, then plays one
// operator in one level, reading commands and item uses from standard input and printing every
// message the player is sent.
package net.minecraftforge.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.ToIntFunction;

import com.copycatsplus.copycats.foundation.copycat.CopycatsStandIn;
import com.example.modelbuilder.ModelBuilderMod;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegisterEvent;

public final class StandInServer {
    static {
        // The event bus logs through Log4j, whose own simple logger needs no set-up.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** With copycats, the Copycats stand-in is registered before the mod loads. */
    public StandInServer(Path gameDir, int permission, boolean copycats) throws ReflectiveOperationException {
        if (copycats) {
            CopycatsStandIn.register();
        }
        FMLPaths.loadAbsolutePaths(gameDir);
        IEventBus modBus = IEventBus.create();
        new FMLJavaModLoadingContext(modBus).construct(ModelBuilderMod.class);
        modBus.post(new RegisterEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        System.out.println("Loaded mod " + ModelBuilderMod.class.getAnnotation(Mod.class).value());
        player = new ServerPlayer(level, new BlockPos(0, 64, 0), Direction.NORTH, permission);
    }

    /** Options: --gameDir DIR (default: this folder), --permission N (default 4), --copycats. */
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("");
        int permission = 4;
        boolean copycats = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = Path.of(args[++i]);
                case "--permission" -> permission = Integer.parseInt(args[++i]);
                case "--copycats" -> copycats = true;
                default -> throw new IllegalArgumentException("Unknown option: " + args[i]);
            }
        }
        StandInServer server = new StandInServer(gameDir, permission, copycats);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            server.run(line.trim());
        }
    }

    /** Runs one line: a /command, use, sneak-use, tooltip or world. */
    void run(String line) {
        ItemStack held = player.m_21205_();
        if (line.startsWith("/")) {
            // Commands run with the player as their source, unlike a server console, which runs
            // them as the server itself.
            CommandSourceStack source = new CommandSourceStack(player);
            try {
                dispatcher.execute(line.substring(1), source);
            } catch (CommandSyntaxException exception) {
                // The whole exception message, position included, goes out as one line, whereas
                // the game sends the raw message and then the command context on a second line.
                source.m_81352_(Component.m_237113_(exception.getMessage()));
            } catch (RuntimeException exception) {
                // Here the exception message is added to the failure line itself; in the game it
                // shows only when hovering over that line.
                source.m_81352_(Component.m_237113_(
                        "An unexpected error occurred trying to execute that command: " + exception.getMessage()));
            }
        } else if (line.equals("use") || line.equals("sneak-use")) {
            // Sneaking lasts only for this one use and is then reset, unlike the game, where it
            // lasts while the key is held.
            player.setShiftKeyDown(line.equals("sneak-use"));
            if (held.getItem() instanceof Item item) {
                item.m_7203_(level, player, InteractionHand.MAIN_HAND);
            }
            player.setShiftKeyDown(false);
        } else if (line.equals("tooltip")) {
            List<Component> tooltip = new ArrayList<>();
            if (held.getItem() instanceof Item item) {
                item.m_7373_(held, level, tooltip, TooltipFlag.NORMAL);
            }
            tooltip.forEach(System.out::println);
        } else if (line.equals("world")) {
            printWorld();
        } else if (!line.isEmpty()) {
            System.out.println("Unknown line: " + line);
        }
        player.messages.forEach(System.out::println);
        player.messages.clear();
    }

    /** The blocks counted by state (and a copycat's material), where they lie, particles and drops. */
    private void printWorld() {
        Map<BlockPos, ?> blocks = level.blocks();
        Map<String, Integer> counts = new TreeMap<>();
        blocks.forEach((pos, state) -> {
            BlockEntity entity = level.m_7702_(pos);
            counts.merge(entity == null ? state.toString() : state + " " + entity, 1, Integer::sum);
        });
        counts.forEach((block, count) -> System.out.println(count + " " + block));
        if (!blocks.isEmpty()) {
            System.out.println("blocks span x " + span(blocks, BlockPos::m_123341_)
                    + ", y " + span(blocks, BlockPos::m_123342_) + ", z " + span(blocks, BlockPos::m_123343_));
        }
        System.out.println("particles sent: " + level.particlesSent());
        System.out.println("items dropped: " + player.dropped);
    }

    private static String span(Map<BlockPos, ?> blocks, ToIntFunction<BlockPos> axis) {
        IntSummaryStatistics values = blocks.keySet().stream().mapToInt(axis).summaryStatistics();
        return values.getMin() + ".." + values.getMax();
    }
}
