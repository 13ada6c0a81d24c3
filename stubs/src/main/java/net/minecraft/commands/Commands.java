// Stand-in for Minecraft's Commands: runs the command lines the mod sends (gamemode, give, clear, item replace act; the rest are recorded).
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

public class Commands {
    /** Every command line run, in order, without its leading slash. */
    public final List<String> performed = new ArrayList<>();

    public void performPrefixedCommand(CommandSourceStack source, String command) {
        String line = (command.startsWith("/") ? command.substring(1) : command).trim();
        performed.add(line);
        try {
            run(source, line);
        } catch (RuntimeException e) {
            source.sendFailure(Component.literal("Error in '" + line + "': " + e.getMessage()));
        }
    }

    private void run(CommandSourceStack source, String line) {
        String[] args = line.split("\\s+");
        MinecraftServer server = source.getServer();
        // Commands not listed here succeed silently; Minecraft runs them or reports an unknown
        // command.
        switch (args[0]) {
            case "execute" -> execute(source, line, args);
            case "gamemode" -> {
                GameType mode = GameType.byName(args[1]);
                for (ServerPlayer player : targets(server, arg(args, 2, "@s"))) player.setGameMode(mode);
                source.sendSuccess(() -> Component.literal("Set game mode " + mode), true);
            }
            case "give" -> {
                Item item = item(args[2]);
                int count = args.length > 3 ? Integer.parseInt(args[3]) : 1;
                for (ServerPlayer player : targets(server, args[1])) give(player, item, count);
                source.sendSuccess(() -> Component.literal("Gave " + count + " " + args[2]), true);
            }
            case "clear" -> {
                for (ServerPlayer player : targets(server, arg(args, 1, "@s"))) player.getInventory().clearContent();
                source.sendSuccess(() -> Component.literal("Cleared inventories"), true);
            }
            case "item" -> {
                // item replace entity <targets> <slot> with <item> [count]
                if (!args[1].equals("replace") || !args[2].equals("entity") || !args[5].equals("with")) {
                    throw new IllegalArgumentException("only 'item replace entity <targets> <slot> with <item>' is known");
                }
                int slot = slot(args[4]);
                Item item = item(args[6]);
                int count = args.length > 7 ? Integer.parseInt(args[7]) : 1;
                for (ServerPlayer player : targets(server, args[3])) {
                    Inventory inventory = player.getInventory();
                    inventory.setItem(slot < 0 ? inventory.getSelectedSlot() : slot,
                            item == Items.AIR ? ItemStack.EMPTY : new ItemStack(item, count));
                }
            }
            // time, weather, gamerule, kill, summon, particle, title, advancement: recorded only
            default -> {
            }
        }
    }

    /** execute (as|at <targets>)... run <command>: the command runs once per selected entity. */
    private void execute(CommandSourceStack source, String line, String[] args) {
        int runs = 1;
        int i = 1;
        while (i < args.length && !args[i].equals("run")) {
            if (!args[i].equals("as") && !args[i].equals("at")) throw new IllegalArgumentException("unknown execute part " + args[i]);
            // Only counts the selection; Minecraft also makes each entity the executor, so a later
            // @s here still selects nobody.
            runs *= targets(source.getServer(), args[i + 1]).size();
            i += 2;
        }
        int at = line.indexOf(" run ");
        if (i >= args.length - 1 || at < 0) throw new IllegalArgumentException("execute without run");
        // Taken from the line, not the split words, so JSON text arguments keep their spacing.
        String command = line.substring(at + 5).trim();
        for (int n = 0; n < runs; n++) run(source, command);
    }

    /** @a all players; @p and @r the first one; a name that player. The server itself is no entity, so @s selects none. */
    private static List<ServerPlayer> targets(MinecraftServer server, String selector) {
        List<ServerPlayer> players = server.getPlayerList().getPlayers();
        // Bracket arguments are dropped, so @a[...] picks every player; Minecraft filters by them.
        String kind = selector.contains("[") ? selector.substring(0, selector.indexOf('[')) : selector;
        return switch (kind) {
            case "@a" -> players;
            case "@p", "@r" -> players.isEmpty() ? List.of() : List.of(players.getFirst());
            case "@s" -> List.of();
            default -> players.stream().filter(p -> p.getScoreboardName().equals(selector)).toList();
        };
    }

    private static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
        if (item == null) throw new IllegalArgumentException("Unknown item " + id);
        return item;
    }

    /** Player inventory index of a slot name; -1 is the selected hotbar slot. */
    private static int slot(String name) {
        return switch (name) {
            case "armor.feet" -> 36;
            case "armor.legs" -> 37;
            case "armor.chest" -> 38;
            case "armor.head" -> 39;
            case "weapon.offhand" -> Inventory.SLOT_OFFHAND;
            case "weapon", "weapon.mainhand" -> -1;
            default -> {
                if (name.startsWith("hotbar.")) yield Integer.parseInt(name.substring(7));
                if (name.startsWith("inventory.")) yield 9 + Integer.parseInt(name.substring(10));
                throw new IllegalArgumentException("Unknown slot " + name);
            }
        };
    }

    /** Full stacks into the inventory; what does not fit is dropped at the player. */
    private static void give(ServerPlayer player, Item item, int count) {
        int left = count;
        while (left > 0) {
            ItemStack stack = new ItemStack(item, Math.min(left, new ItemStack(item).getMaxStackSize()));
            left -= stack.getCount();
            if (!player.getInventory().add(stack)) player.drop(stack, false);
        }
    }

    private static String arg(String[] args, int index, String fallback) {
        return args.length > index ? args[index] : fallback;
    }
}
