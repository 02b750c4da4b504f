/*
 * Parses a config entry like "wool^14" into an ItemMeta holding the registry item and metadata 14,
 * with metadata 0 when there is no caret.
 */
package net.midalix.castle;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.midalix.castle.config.parser.ItemParser;

public class ForgeItemParser extends ItemParser<ItemMeta> {
    @Override
    public ItemMeta parseItem(String name) {
        int metadata;
        // Format: "item" or "item^metadata"
        int index = name.indexOf("^");
        if (index == -1) {
            metadata = 0;
        } else {
            String itemName = name.substring(0, index);
            // A bad or empty suffix, as in "wool^x" or "wool^", falls back to metadata 0 instead
            // of failing.
            try {
                metadata = Integer.parseInt(name.substring(index + 1, name.length()));
            } catch (Exception ignore) {
                metadata = 0;
            }
            // The suffix is stripped so that only the item name is looked up in the registry.
            name = itemName;
        }
        return new ItemMeta(ForgeRegistries.ITEMS.getValue(new ResourceLocation(name)), metadata);
    }
}
