/*
 * Builds a Chest from config lines of the form "type weight name [min max]". Each accepted line
 * adds its ChestItem weight times to the junk, heal or loot list. Later uniform picks therefore
 * favour heavier entries. Malformed lines are logged and skipped. If any of the three lists ends
 * up empty, the whole chest is rejected and null is returned.
 */
package net.midalix.castle.config.chest;

import java.util.ArrayList;
import java.util.List;

import net.midalix.castle.config.parser.ItemParser;

public class ChestParser {

    public static <T> Chest<T> parseChest(ItemParser<T> itemParser, List<String> lines) {

        Chest<T> chest = new Chest<>();

        List<ChestItem<T>> junkItems = new ArrayList<>();
        List<ChestItem<T>> healItems = new ArrayList<>();
        List<ChestItem<T>> lootItems = new ArrayList<>();

        for (String line : lines) {

            if (line.startsWith("#") || line.isEmpty()) {
                continue;
            }

            try {

                String[] pieces = line.split("\\s+");

                String type = pieces[0].toLowerCase();
                // A line with fewer than three tokens, or a non-numeric weight, throws here and is
                // caught below.
                int weight = Integer.parseInt(pieces[1]);
                String name = pieces[2];
                int min = 1;
                int max = 1;

                // A fourth token needs a fifth, so "loot 3 apple 2" throws and is logged.
                if (pieces.length > 3) {
                    min = Integer.parseInt(pieces[3]);
                    max = Integer.parseInt(pieces[4]);
                }

                // For example, "heal 3 bread 1 4" adds the same ChestItem three times to
                // healItems.
                ChestItem<T> item = createChestItem(itemParser, name, min, max);

                if (item != null) {
                    // A weight of zero or below adds nothing, and an unrecognised type is silently
                    // ignored.
                    for (int i = 0; i < weight; i++) {

                        if (type.equals("junk")) {
                            junkItems.add(item);
                        } else if (type.equals("heal")) {
                            healItems.add(item);
                        } else if (type.equals("loot")) {
                            lootItems.add(item);
                        }

                    }
                }

            } catch (Exception e) {
                System.out.println("Could not parse line! \"" + line + "\"");
                e.printStackTrace();
            }

        }

        // Empty lists are left unset so that isValid fails for them.
        if (!junkItems.isEmpty()) {
            chest.setJunkItems(junkItems);
        }

        if (!healItems.isEmpty()) {
            chest.setHealItems(healItems);
        }

        if (!lootItems.isEmpty()) {
            chest.setLootItems(lootItems);
        }

        if (chest.isValid()) {
            return chest;
        } else {
            return null;
        }

    }

    private static <T> ChestItem<T> createChestItem(ItemParser<T> itemParser, String name, int min, int max) {

        // When min exceeds max, the item is rejected and the caller drops the line without
        // logging.
        if (min > max) {
            return null;
        }

        T obj = itemParser.parseItem(name);

        if (obj == null) {
            System.out.println("Could not parse item name! \"" + name + "\"");
            return null;
        }

        return new ChestItem<>(obj, min, max);

    }

}
