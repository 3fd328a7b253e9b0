package com.example.modelbuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraftforge.server.StandInServer;

/**
 * Each job as the README's start runs it: the stand-in server, started in its own JVM, fed lines
 * on standard input, with a 2 x 1 x 1 box whose top and long sides are red and the rest blue. At
 * size 4 the box fills 4 x 2 x 2 cells, and each face adds the layer of cells beside it: 32
 * blocks in all. The player stands at 0 64 0 facing north.
 */
class JobsTest {
    /**
     * Under red come the z = 0 and z = 1 sides and the y = 1 top. Under blue come the y = 0 bottom
     * and the x = 0 and x = 2 ends. Face indices count the v lines from 1.
     */
    private static final String BOX = """
            mtllib box.mtl
            v 0 0 0
            v 2 0 0
            v 2 1 0
            v 0 1 0
            v 0 0 1
            v 2 0 1
            v 2 1 1
            v 0 1 1
            usemtl red
            f 1 2 3 4
            f 5 8 7 6
            f 4 3 7 8
            usemtl blue
            f 1 5 6 2
            f 1 4 8 5
            f 2 6 7 3
            """;
    /**
     * Red is given as 0 to 1 fractions and blue as 0 to 255 values, so both Kd scales the parser
     * reads are used.
     */
    private static final String COLOURS = "newmtl red\nKd 0.56 0.13 0.13\nnewmtl blue\nKd 45 47 143\n";

    @TempDir
    Path gameDir;

    @Test
    void loadingCreatesTheUploadFolderAndRegistersTheTool() throws Exception {
        // Built in this JVM rather than through run, which would create the upload folder itself,
        // so only the server's loading can have made it here.
        new StandInServer(gameDir, 4, false);

        assertTrue(Files.isDirectory(gameDir.resolve("modelbuilder/uploads")));
        assertInstanceOf(ModelPreviewToolItem.class, ModelBuilderItems.PREVIEW_TOOL.get());
    }

    @Test
    void folderNamesTheUploadFolder() throws Exception {
        String output = run("", "/modelbuilder folder");

        assertTrue(output.contains("[GREEN] Upload OBJ files to: " + gameDir.resolve("modelbuilder/uploads")));
    }

    @Test
    void buildPlacesTheColouredModelInFrontOfThePlayer() throws Exception {
        String output = run("", "/modelbuilder build missing 4", "world", "/modelbuilder build box 4", "world");

        assertTrue(output.contains("missing.obj\nparticles sent: 0\n"), "a missing file places nothing");
        assertTrue(output.contains("[GREEN] Placed 32 blocks from box.obj"));
        // The leading newline stops a larger count such as 110 from also matching.
        assertTrue(output.contains("\n10 minecraft:red_concrete\n"));
        assertTrue(output.contains("\n7 minecraft:blue_concrete\n"));
        // Spans are absolute world coordinates around the origin three blocks north of the player
        // at 0 64 0, that is 0 64 -3.
        assertTrue(output.contains("blocks span x -1..3, y 63..65, z -4..-2"));
    }

    @Test
    void planGivesAToolAndDropsItWhenTheInventoryIsFull() throws Exception {
        // Each of the 37 plan commands gives a tool, and the assertion message counts the 37th as
        // dropped. tooltip follows the first plan so it describes that tool, and world comes last
        // to list dropped items.
        List<String> lines = new ArrayList<>(Collections.nCopies(37, "/modelbuilder plan box 4"));
        lines.add(1, "tooltip");
        lines.add("world");

        String output = run("", lines.toArray(String[]::new));

        assertTrue(output.contains("[GREEN] Created a preview tool for box\n[GRAY] box at size 4\n"));
        assertTrue(output.contains("items dropped: [Model Preview Tool]\n"), "the 37th tool is dropped");
    }

    @Test
    void toolSubcommandsChangeTheHeldPlan() throws Exception {
        // The first tool command comes before any plan, so nothing is held and it fails. rotate
        // adds quarter turns to the current value: 0 + 5 = 5 folds to 1 (90 deg), then 1 - 2 = -1
        // folds to 3 (270 deg).
        String output = run("", "/modelbuilder tool scale 8", "/modelbuilder plan box 4",
                "/modelbuilder tool scale 8", "/modelbuilder tool offset 1 2 3", "/modelbuilder tool rotate 5",
                "/modelbuilder tool rotate -2", "/modelbuilder tool copycats true");

        assertTrue(output.contains("[RED] Hold a Model Preview Tool in your main hand."));
        assertTrue(output.contains("Updated tool: box, size 8, offset 0/0/0, rotation 0 deg, copycats off"));
        assertTrue(output.contains("Updated tool: box, size 8, offset 1/2/3, rotation 90 deg, copycats off"));
        assertTrue(output.contains("Updated tool: box, size 8, offset 1/2/3, rotation 270 deg, copycats on"));
    }

    @Test
    void infoAndTooltipShowThePlan() throws Exception {
        String output = run("", "/modelbuilder plan box 4", "/modelbuilder tool offset 1 2 3",
                "/modelbuilder tool info", "tooltip");

        assertTrue(output.contains("\nTool plan: box, size 4, offset 1/2/3, rotation 0 deg, copycats off\n"));
        assertTrue(output.contains("[GRAY] box at size 4\n[GRAY] Offset 1, 2, 3 | rotation 0 deg\n[GRAY] Copycats: off\n"));
    }

    @Test
    void usePreviewsWithParticlesAndPlacesNothing() throws Exception {
        String output = run("", "/modelbuilder plan box 4", "use", "world");

        assertTrue(output.contains("[AQUA] Previewing 32 blocks. Sneak-right-click to place."));
        assertTrue(output.contains("particles sent: 32\n"));
        assertFalse(output.contains("blocks span"));
    }

    @Test
    void sneakUsePlacesAtThePlannedOffsetAndRotationWithoutCopycatsInstalled() throws Exception {
        // copycats is on in the plan but the server starts without --copycats, so plain concrete
        // is still placed. The plain build's y 63..65 rises by the offset's 2 to 65..67.
        String output = run("", "/modelbuilder plan box 4", "/modelbuilder tool offset 1 2 3",
                "/modelbuilder tool rotate 1", "/modelbuilder tool copycats true", "sneak-use", "world");

        assertTrue(output.contains("[GREEN] Placed 32 planned blocks."));
        assertTrue(output.contains("\n10 minecraft:red_concrete\n"));
        // The box's long side turns from x to z, from the origin 0 64 -3 moved by 1 2 3.
        assertTrue(output.contains("blocks span x 0..2, y 65..67, z -1..3"));
    }

    @Test
    void sneakUsePlacesCopycatBlocksWithTheirMaterials() throws Exception {
        String output = run("--copycats", "/modelbuilder plan box 4", "/modelbuilder tool copycats true",
                "sneak-use", "world");

        assertTrue(output.contains(" copycats:copycat_layer[facing=up,layers=7] of minecraft:red_concrete"
                + " (consumed minecraft:red_concrete)\n"));
        assertTrue(output.contains(" copycats:copycat_vertical_slice[facing=north,layers=4] of minecraft:blue_concrete"));
        assertTrue(output.contains(" copycats:copycat_block of minecraft:blue_concrete"));
        // Copycat lines end in ")" after the material, so a space, the id and a newline can only
        // match a plain placed block.
        assertFalse(output.contains(" minecraft:red_concrete\n"), "no plain block is placed");
    }

    @Test
    void playersBelowLevelTwoCannotRunTheCommands() throws Exception {
        // Level 1 is below what the commands require, so no node is usable and the dispatcher
        // reports the command as unknown.
        String output = run("--permission 1", "/modelbuilder folder");

        assertTrue(output.contains("[RED] Unknown or incomplete command"));
        assertFalse(output.contains("Upload OBJ files"));
    }

    /** Writes the box into the upload folder, runs the server on the lines and returns its output. */
    private String run(String options, String... lines) throws IOException, InterruptedException {
        Path uploads = Files.createDirectories(gameDir.resolve("modelbuilder/uploads"));
        Files.writeString(uploads.resolve("box.obj"), BOX);
        Files.writeString(uploads.resolve("box.mtl"), COLOURS);
        // The child uses the same java binary and class path as the test, so it loads the mod, the
        // stubs and StandInServer.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), StandInServer.class.getName(), "--gameDir", gameDir.toString()));
        if (!options.isEmpty()) {
            // Options split on single spaces, so "--permission 1" becomes two arguments.
            command.addAll(List.of(options.split(" ")));
        }
        Process server = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Closing the writer at the end of the try ends the server's standard input after the last
        // line.
        try (Writer input = server.outputWriter(StandardCharsets.UTF_8)) {
            input.write(String.join("\n", lines) + "\n");
        }
        // Reading to end of stream before waitFor keeps the child from blocking on a full output
        // pipe.
        String output = new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, server.waitFor(), output);
        return output;
    }
}
