/*
 * Launches the Main class in a separate JVM with this test's class path, a game directory and a
 * tick cap of 3000, then reads its combined output. assertShots requires exit code 0 and the line
 * saying the client stopped by itself. It also requires the "Saved screenshot as" names in exactly
 * the expected order, each with a PNG file under the game directory's screenshots folder.
 */
package com.dorvatra.cloudyhealth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 15: the preview tools, each started in a client JVM of its own, write their screenshots and stop the client. */
class PreviewTest {
    private static final int CAP = 3000;

    private static void assertShots(Path gameDir, List<String> expected, String... properties) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        command.addAll(List.of(properties));
        // The system properties sit before -cp, so the JVM reads them as options; everything after
        // the main class name is passed to the program.
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), "standin.Main", "client", gameDir.toString(), "" + CAP));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Reading all of the output before waitFor keeps the child process from blocking on a full
        // output pipe.
        String out = new String(process.getInputStream().readAllBytes());
        assertEquals(0, process.waitFor(), out);
        assertTrue(out.contains("ticks and stopped by itself"), out);
        List<String> named = Pattern.compile("Saved screenshot as (\\S+)\\.png").matcher(out).results().map(m -> m.group(1)).toList();
        assertEquals(expected, named);
        named.forEach(name -> assertTrue(Files.isRegularFile(gameDir.resolve("screenshots/" + name + ".png")), name));
    }

    @Test
    void bookPreviewAndGalleryWriteEveryShotAndStop(@TempDir Path dir) throws Exception {
        // The book preview must save book_00 through book_23, numbered with two digits.
        assertShots(dir.resolve("book"), IntStream.range(0, 24).mapToObj(i -> String.format("book_%02d", i)).toList(),
                "-Dcloudy_health.preview=true", "-Dcloudy_health.preview.book=true");
        assertShots(dir.resolve("gallery"), List.of("01-items", "02-handbook", "03-recipe", "04-stimpak", "05-bandage",
                "06-medkit", "07-bleeding", "08-medic-bag", "09-auto-inject", "10-treating"), "-Dcloudy_health.preview.gallery=true");
    }
}
