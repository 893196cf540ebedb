/*
 * Checks PostOrderParams bookkeeping with a plain dish and a drink with two SKUs, both parsed from
 * JSON. Adding a dish again replaces its count with the food's current count rather than adding a
 * row, and a SKU row gets its variant in the name. Counts sum per dish id, and removals keep the
 * parallel id, SKU, name, price and number lists aligned.
 */
package com.loopeer.android.apps.fastest.api.params;

import com.google.gson.Gson;
import com.loopeer.android.apps.fastest.model.Food;
import com.loopeer.android.apps.fastest.model.Sku;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class PostOrderParamsTest {
    private final Gson gson = new Gson();
    private final Food noodles = gson.fromJson("{\"id\":\"101\",\"name\":\"牛肉面\",\"now_price\":1800}", Food.class);
    /**
     * Instance fields give each test fresh objects, and counts set on medium and large go into the
     * Sku objects inside tea's own list.
     */
    private final Food tea = gson.fromJson("{\"id\":\"104\",\"name\":\"奶茶\",\"now_price\":800,\"skuList\":["
            + "{\"id\":\"a\",\"price\":800,\"skus\":[{\"type\":\"规格\",\"value\":\"中杯\"}]},"
            + "{\"id\":\"b\",\"price\":1000,\"skus\":[{\"type\":\"规格\",\"value\":\"大杯\"}]}]}", Food.class);
    private final Sku medium = tea.skuList.get(0);
    private final Sku large = tea.skuList.get(1);

    @Test
    public void countsDishesAndSkusAndSumsTheAmount() {
        PostOrderParams params = new PostOrderParams();
        noodles.count = 1;
        params.addChosenFoodsParams(noodles, null);
        // Adding noodles again with count 2 leaves a single 101 entry with count 2, not 3, as the
        // assertions below show.
        noodles.count = 2;
        params.addChosenFoodsParams(noodles, null);
        medium.count = 1;
        params.addChosenFoodsParams(tea, medium);
        large.count = 3;
        params.addChosenFoodsParams(tea, large);

        assertEquals(Arrays.asList("101", "104", "104"), params.ids);
        assertEquals(Arrays.asList(null, "a", "b"), params.skuIds);
        assertEquals(Arrays.asList("牛肉面", "奶茶(中杯)", "奶茶(大杯)"), params.names);
        assertEquals(2, params.getCountById("101", null));
        // Without a SKU id, the count is summed over every SKU of the dish: 1 medium plus 3 large
        // is 4.
        assertEquals(4, params.getCountById("104", null));
        assertEquals(3, params.getCountById("104", "b"));
        // The amount is 2 × 1800 + 1 × 800 + 3 × 1000 = 7400 fen, and with no discount the real
        // amount equals it.
        assertEquals(2 * 1800 + 800 + 3 * 1000, params.getAmount());
        assertEquals(params.amount, params.realAmount);
    }

    @Test
    public void removesEntriesKeepingTheListsAligned() {
        PostOrderParams params = new PostOrderParams();
        noodles.count = 1;
        params.addChosenFoodsParams(noodles, null);
        medium.count = 2;
        params.addChosenFoodsParams(tea, medium);
        large.count = 1;
        params.addChosenFoodsParams(tea, large);

        // Medium was added with 2, yet one removal leaves it with a count of 0; a second removal
        // and then removeFoodsByIndex(0) for the noodles leave only the large tea in all five
        // lists.
        params.removeChosenFoodsParams(tea, medium);
        assertEquals(0, params.getCountById("104", "a"));
        params.removeChosenFoodsParams(tea, medium);
        params.removeFoodsByIndex(0);
        assertEquals(Arrays.asList("104"), params.ids);
        assertEquals(Arrays.asList("b"), params.skuIds);
        assertEquals(Arrays.asList("奶茶(大杯)"), params.names);
        assertEquals(Arrays.asList(1000), params.prices);
        assertEquals(Arrays.asList(1), params.numbers);
    }
}
