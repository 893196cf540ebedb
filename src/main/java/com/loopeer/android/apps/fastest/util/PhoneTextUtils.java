package com.loopeer.android.apps.fastest.util;

public class PhoneTextUtils {
    /**
     * An 11-digit mobile number starting with 1.
     */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * Hides the middle four digits of a phone number, e.g. 13812345678 gives 138****5678; any
     * other text is returned as it is.
     */
    public static String maskPhone(String phone) {
        if (!isPhone(phone)) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
