/*
 * Checks the models' Gson parsing and display helpers: Business status, hours and coupon tiers,
 * Food SKU types and lookups, lenient parsing and texts of the Order enums, and an Order coupon
 * built only from a positive cut.
 */
package com.loopeer.android.apps.fastest.model;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class ModelTest {
    private final Gson gson = new Gson();

    @Test
    public void businessReadsSnakeCaseJsonAndShowsTiersAndHours() {
        // Hours come both as HH:mm:ss and as HH:mm and both show as HH:mm; coupon amounts in fen
        // show as yuan, so a full of 5000 reads 50, and every coupon text but the last ends with a
        // comma.
        Business business = gson.fromJson("{\"id\":\"1\",\"status\":\"0\",\"sale_number\":\"12\","
                + "\"business_time\":[{\"start_time\":\"09:00:00\",\"end_time\":\"14:00:00\"},{\"start_time\":\"17:00\",\"end_time\":\"21:30\"}],"
                + "\"coupon\":[{\"full\":2000,\"cut\":500},{\"full\":5000,\"cut\":1000},{\"full\":2000,\"cut\":800}],"
                + "\"firstOrderCut\":{\"full\":0,\"cut\":500}}", Business.class);
        // A status string of 0 maps to CLOSE, while a missing status leaves the default OPEN, as
        // the plain business below shows.
        assertSame(Business.Status.CLOSE, business.status);
        assertEquals("休息中", business.status.toString());
        assertEquals("12", business.saleNumber);
        assertEquals("09:00-14:00, 17:00-21:30", business.businessHours());
        // highest threshold first, the first coupon of a threshold kept
        assertEquals(Arrays.asList("满50减10,", "满20减5"), business.businessCoupons());
        // A first-order cut with a full of 0 shows without a threshold, while the full of 3000
        // below shows in the threshold form.
        assertEquals("首单立减5", business.getFirstOrderCut().toString());

        Business plain = gson.fromJson("{\"id\":\"2\"}", Business.class);
        assertSame(Business.Status.OPEN, plain.status);
        // With no coupons or hours, both helpers return null rather than an empty list or string.
        assertNull(plain.businessCoupons());
        assertNull(plain.businessHours());
        assertEquals("满30减5", gson.fromJson("{\"full\":3000,\"cut\":500}", FirstOrderCut.class).toString());
    }

    @Test
    public void foodListsSkuTypesAndFindsSkus() {
        Food food = gson.fromJson("{\"id\":\"104\",\"skuList\":["
                + "{\"id\":\"a\",\"price\":800,\"skus\":[{\"type\":\"规格\",\"value\":\"中杯\"},{\"type\":\"温度\",\"value\":\"热\"}]},"
                + "{\"id\":\"b\",\"price\":1000,\"skus\":[{\"type\":\"规格\",\"value\":\"大杯\"},{\"type\":\"温度\",\"value\":\"热\"}]},"
                + "{\"id\":\"c\",\"price\":1000,\"skus\":[{\"type\":\"规格\",\"value\":\"大杯\"},{\"type\":\"温度\",\"value\":\"冰\"}]}]}", Food.class);
        // Values are grouped by type in first-seen order without duplicates, and each group starts
        // with its type and a full-width colon.
        assertEquals(Arrays.asList(Arrays.asList("规格：", "中杯", "大杯"), Arrays.asList("温度：", "热", "冰")), food.getSKUAllType());
        // The key joins a SKU's values in type order, so large plus iced picks c; a combination no
        // SKU has gives null.
        assertEquals("c", food.getChooseSKUByKey("大杯冰").id);
        assertNull(food.getChooseSKUByKey("中杯冰"));
        assertEquals(1000, food.getChooseSKUById("b").getPrice());
        // A food without a SKU list gives null rather than an empty list.
        assertNull(new Food().getSKUAllType());
    }

    @Test
    public void orderEnumsParseAnyCaseAndShowTheirTexts() {
        // fromValue ignores case and returns null for an unknown value; PayType takes WX for
        // WEIXIN.
        assertSame(Order.OrderStatusType.WAIT_PAY, Order.OrderStatusType.fromValue("WAIT_pay"));
        assertNull(Order.OrderStatusType.fromValue("paid"));
        assertSame(Order.PayType.WEIXIN, Order.PayType.fromValue("WX"));
        assertSame(Order.ServingType.PACK, Order.ServingType.fromValue("Pack"));
        assertNull(Order.ServingType.fromValue("deliver"));
        // WAIT_COOK has a short display text and a different detail text; CANCEL_HAS_REFUND
        // mentions the refund only in its detail text.
        assertEquals("正在备餐", Order.OrderStatusType.WAIT_COOK.getDisplayText());
        assertEquals("等待接单", Order.OrderStatusType.WAIT_COOK.getDisplayTextDetail());
        assertEquals("订单已取消，已退款", Order.OrderStatusType.CANCEL_HAS_REFUND.getDisplayTextDetail());
        assertEquals("订单已取消", Order.OrderStatusType.CANCEL_HAS_REFUND.getDisplayText());
        assertEquals("微信支付", Order.PayType.WEIXIN.getDisplayText());
        assertEquals("到店自提", Order.ServingType.PACK.getDisplayText());
    }

    @Test
    public void orderBuildsItsReductionOnlyFromAPositiveCut() {
        // A lower-case status parses to the enum, and the coupon fields build a reduction shown
        // like a business coupon, 3000 and 800 reading 满30减8.
        Order order = gson.fromJson("{\"coupon_full\":3000,\"coupon_cut\":800,\"status\":\"wait_take\"}", Order.class);
        assertSame(Order.OrderStatusType.WAIT_TAKE, order.status);
        assertEquals("满30减8", order.businessCoupon().toString());
        // A cut of 0 gives no coupon at all.
        assertNull(gson.fromJson("{\"coupon_full\":3000,\"coupon_cut\":0}", Order.class).businessCoupon());
    }
}
