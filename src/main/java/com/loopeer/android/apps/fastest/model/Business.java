/*
 * Gson model of a business and its menu-facing details, with nested coupon and opening-hour types.
 * businessHours() and businessCoupons() turn the raw JSON lists into display strings.
 * businessCoupons() reads the coupons through sortedBusinessCoupons(), which builds a TreeSet
 * once, caches it in a transient field and returns it on later calls. Status, BusinessCoupon and
 * BusinessHour each supply the label text through toString.
 */
package com.loopeer.android.apps.fastest.model;

import com.google.gson.annotations.SerializedName;
import com.laputapp.model.BaseModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

public class Business extends BaseModel {
    /**
     * Gson reads the JSON values "created", "0", "1" and "-1" into these constants, and toString
     * replaces the enum name with a Chinese display label.
     */
    public enum Status {
        @SerializedName("created")
        OFFLINE,
        @SerializedName("0")
        CLOSE,
        @SerializedName("1")
        OPEN,
        @SerializedName("-1")
        TOFAR;

        @Override
        public String toString() {
            switch (this) {
                case OFFLINE:
                    return "商家已下线";
                case CLOSE:
                    return "休息中";
                case OPEN:
                    return "营业中";
                case TOFAR:
                    return "距离太远";
                default:
                    return super.toString();
            }
        }
    }

    public String phone;
    public String name;
    public String address;
    public String latitude;
    public String longitude;

    public String logo;


    @SerializedName("address_image")
    public String addressImage;

    public String description;
    public Status status = Status.OPEN;
    public String distance;

    @SerializedName("wait_time")
    public int waitTime;

    @SerializedName("cook_time")
    public int cookTime;

    @SerializedName("sale_number")
    public String saleNumber;

    @SerializedName("meal_number")
    public String mealNumber;

    @SerializedName("business_time")
    public ArrayList<BusinessHour> businessHours;
    @SerializedName("coupon")
    public ArrayList<BusinessCoupon> businessCoupons;

    @SerializedName("firstOrderCut")
    private FirstOrderCut firstOrderCut;


    /**
     * Joins every hour range with ", ", using BusinessHour.toString. For example, two entries give
     * "09:00-11:00, 17:00-21:00". Returns null, not an empty string, when the list is null or
     * empty.
     */
    public String businessHours() {
        String strHours = null;
        if (businessHours != null && businessHours.size() != 0) {
            StringBuffer sf = new StringBuffer();
            sf.append(businessHours.get(0).toString());
            for (int i = 1; i < businessHours.size(); i++) {
                sf.append(", ").append(businessHours.get(i));
            }
            strHours = sf.toString();
        }
        return strHours;
    }

    /**
     * Transient, so Gson neither reads nor writes it; it only holds the cache built by
     * sortedBusinessCoupons().
     */
    private transient TreeSet<BusinessCoupon> sortedBusinessCoupons;

    /**
     * Built only on the first call that finds a non-empty coupon list, and returned as-is after
     * that, so later changes to businessCoupons are not reflected. Returns null while the list is
     * null or empty. A TreeSet treats coupons with an equal full value as duplicates and keeps
     * only the first one added. For example, fulls 2000, 5000 and 5000 give two entries, with 5000
     * first.
     */
    public TreeSet<BusinessCoupon> sortedBusinessCoupons() {
        if (sortedBusinessCoupons == null && this.businessCoupons != null && this.businessCoupons.size() != 0) {
            // Highest "full" threshold first
            sortedBusinessCoupons = new TreeSet<>(new Comparator<BusinessCoupon>() {
                @Override
                public int compare(BusinessCoupon lhs, BusinessCoupon rhs) {
                    // The arguments are swapped before the int overload is called, which gives
                    // descending order by full.
                    return compare(rhs.full, lhs.full);
                }

                private int compare(int lhs, int rhs) {
                    return lhs < rhs ? -1 : (lhs == rhs ? 0 : 1);
                }
            });
            this.sortedBusinessCoupons.addAll(this.businessCoupons);
        }
        return sortedBusinessCoupons;
    }

    /**
     * Every label except the last gets a trailing ",". For example, the sorted coupons (full 5000,
     * cut 1000) and (full 2000, cut 500) give "满50减10," and then "满20减5". Returns null when there
     * are no coupons.
     */
    public ArrayList<String> businessCoupons() {
        ArrayList<String> strCoupons = null;
        TreeSet<BusinessCoupon> couponSet = this.sortedBusinessCoupons();
        if (couponSet != null && couponSet.size() != 0) {
            Iterator<BusinessCoupon> iterator = couponSet.iterator();
            strCoupons = new ArrayList<>(couponSet.size());
            String str = iterator.next().toString();
            while (iterator.hasNext()) {
                strCoupons.add(str + ",");
                str = iterator.next().toString();
            }
            strCoupons.add(str);
        }
        return strCoupons;
    }

    public FirstOrderCut getFirstOrderCut() {
        return this.firstOrderCut;
    }

    public static class BusinessCoupon extends BaseModel {
        @SerializedName("business_id")
        public String businessId;
        public int full;
        public int cut;

        /**
         * full and cut are divided by 100 using integer division, so full 2050 shows as 20.
         */
        @Override
        public String toString() {
            return "满" + full / 100 + "减" + cut / 100;
        }
    }

    public static class BusinessHour extends BaseModel {
        @SerializedName("start_time")
        public String startTime;
        @SerializedName("end_time")
        public String endTime;

        /**
         * Counts the colons in each time, but only up to the length of the shorter string. A count
         * of 4 means both strings have two colons. The substrings overwrite startTime and endTime,
         * so after "09:00:00" and "21:30:00" become "09:00-21:30", a later call counts only 2
         * colons and leaves them unchanged. A null time throws NullPointerException.
         */
        @Override
        public String toString() {
            int count = 0;
            for (int i = 0; i < (startTime.length() < endTime.length() ? startTime.length() : endTime.length()); i++) {
                if (startTime.charAt(i) == ':')
                    ++count;
                if (endTime.charAt(i) == ':')
                    ++count;
            }
            // Both times carry seconds (HH:mm:ss): drop them
            if (count == 4) {
                startTime = startTime.substring(0, startTime.lastIndexOf(':'));
                endTime = endTime.substring(0, endTime.lastIndexOf(':'));
            }
            return startTime + "-" + endTime;
        }
    }
}
