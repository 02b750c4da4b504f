/*
 * Draws count random entries from one weighted pool and gives each a quantity between its min and
 * max, inclusive.
 */
package net.midalix.castle.config.chest;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChestGenerator {

    public static <T> List<ChestResult<T>> generate(List<ChestItem<T>> itemList, int count, Random random) {

        List<ChestResult<T>> resultList = new ArrayList<>();

        for (int i = 0; i < count; i++) {

            // An empty itemList makes nextInt throw once count is above zero.
            ChestItem<T> chestItem = itemList.get(random.nextInt(itemList.size()));
            T item = chestItem.getItem();
            // For example, with min 2 and max 5, nextInt(4) yields 0 to 3, so quantity is 2 to 5.
            int quantity = chestItem.getMin() + random.nextInt(chestItem.getMax() - chestItem.getMin() + 1);
            resultList.add(new ChestResult<>(item, quantity));

        }

        return resultList;

    }

}
