// Stand-in for Minecraft's EquipmentSlot: hands and armour, with their player inventory index.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(-1), OFFHAND(40), FEET(36), LEGS(37), CHEST(38), HEAD(39);

    private final int inventoryIndex;

    EquipmentSlot(int inventoryIndex) {
        this.inventoryIndex = inventoryIndex;
    }

    /** The player inventory slot, or -1 for the main hand (the selected hotbar slot). */
    public int inventoryIndex() {
        return inventoryIndex;
    }
}
