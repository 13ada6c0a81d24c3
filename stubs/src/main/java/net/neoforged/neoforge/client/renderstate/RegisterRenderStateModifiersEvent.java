// Stand-in for NeoForge's RegisterRenderStateModifiersEvent: mod-bus event collecting render state modifiers.
package net.neoforged.neoforge.client.renderstate;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;

public class RegisterRenderStateModifiersEvent extends Event {
    /** Avatar modifiers in registration order; they run after the vanilla state is filled. */
    public static final List<AvatarRenderStateModifier> AVATAR_MODIFIERS = new ArrayList<>();

    public void registerAvatarEntityModifier(AvatarRenderStateModifier modifier) {
        AVATAR_MODIFIERS.add(modifier);
    }
}
