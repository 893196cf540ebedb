package com.loopeer.android.apps.fastest.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.util.Locale;

/**
 * Prices are in fen: 1200 shows as ￥12.00.
 */
public class NumberUtils {
    public static String displayPrice(int price) {
        return String.format(Locale.US, "￥%d.%02d", price / 100, Math.abs(price % 100));
    }

    /**
     * The price with a smaller currency sign.
     */
    public static CharSequence displayPriceWithStyle(int price) {
        SpannableString styled = new SpannableString(displayPrice(price));
        styled.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styled;
    }

    /**
     * Metres below a kilometre, e.g. 850m; kilometres with one decimal above, e.g. 1.2km.
     */
    public static String displayDistance(double metres) {
        if (metres < 1000) return String.format(Locale.US, "%dm", Math.round(metres));
        return String.format(Locale.US, "%.1fkm", metres / 1000);
    }
}
