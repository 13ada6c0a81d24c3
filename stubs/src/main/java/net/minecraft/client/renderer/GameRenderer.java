// Stand-in for Minecraft's GameRenderer: the main frame buffer and the first-person item renderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;

import net.minecraft.client.Minecraft;

public class GameRenderer {
    public final ItemInHandRenderer itemInHandRenderer;
    /**
     * Fixed at 1280x720 here; Minecraft sizes the main target to the window.
     */
    private final RenderTarget mainRenderTarget = new RenderTarget(1280, 720);

    public GameRenderer(Minecraft minecraft) {
        this.itemInHandRenderer = new ItemInHandRenderer(minecraft);
    }

    public RenderTarget mainRenderTarget() {
        return mainRenderTarget;
    }
}
