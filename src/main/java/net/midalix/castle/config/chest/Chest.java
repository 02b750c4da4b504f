/*
 * Holds a chest's three weighted item pools: junk, heal and loot. ChestParser fills them, and
 * isValid reports whether all three were set. The parser returns null for a chest that fails this
 * check.
 */
package net.midalix.castle.config.chest;

import java.util.List;

public class Chest<T> {
    /**
     * The parser adds each item once per unit of weight, so a uniform pick favours heavier
     * entries.
     */
    private List<ChestItem<T>> junkItems;
    private List<ChestItem<T>> healItems;
    private List<ChestItem<T>> lootItems;

    public boolean isValid() {
        return junkItems != null && healItems != null && lootItems != null;
    }

    public List<ChestItem<T>> getJunkItems() {
        return junkItems;
    }

    public void setJunkItems(List<ChestItem<T>> junkItems) {
        this.junkItems = junkItems;
    }

    public List<ChestItem<T>> getHealItems() {
        return healItems;
    }

    public void setHealItems(List<ChestItem<T>> healItems) {
        this.healItems = healItems;
    }

    public List<ChestItem<T>> getLootItems() {
        return lootItems;
    }

    public void setLootItems(List<ChestItem<T>> lootItems) {
        this.lootItems = lootItems;
    }
}
