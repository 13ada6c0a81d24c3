// Stand-in for Minecraft's Screenshot: writes a blank placeholder PNG the size of the frame (nothing is drawn).
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

public class Screenshot {
    /** Saves into {@code <gameDirectory>/screenshots/<name>} (a timestamped name when null) and reports through the callback. */
    public static void grab(File gameDirectory, @Nullable String name, RenderTarget target, int downscale, Consumer<Component> callback) {
        File dir = new File(gameDirectory, "screenshots");
        // Two shots in the same second get one name and overwrite; Minecraft's adds a _2, _3
        // suffix.
        String fileName = name != null ? name
                : LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH.mm.ss")) + ".png";
        File file = new File(dir, fileName);
        int scale = Math.max(1, downscale);
        BufferedImage image = new BufferedImage(Math.max(1, target.width / scale), Math.max(1, target.height / scale), BufferedImage.TYPE_INT_RGB);
        try {
            dir.mkdirs();
            if (!ImageIO.write(image, "png", file)) throw new IOException("no PNG writer");
            callback.accept(Component.literal("Saved screenshot as " + file.getName()));
        } catch (IOException e) {
            callback.accept(Component.literal("Couldn't save screenshot: " + e.getMessage()));
        }
    }
}
