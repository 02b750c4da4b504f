/*
 * Turns a config item name into an ItemMeta by dropping any '^' suffix and looking the remaining
 * id up through class_2378.field_11142.
 */
package net.midalix.castle;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.midalix.castle.config.parser.ItemParser;

public class FabricItemParser extends ItemParser<ItemMeta> {
    @Override
    public ItemMeta parseItem(String name) {
        // Anything after '^' is not part of the registry id
        int i = name.indexOf("^");
        // For example, "stone^3" becomes "stone".
        name = i != -1 ? name.substring(0, i) : name;

        return new ItemMeta(class_2378.field_11142.method_10223(new class_2960(name)));
    }
}
