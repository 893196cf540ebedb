/*
 * Gson-serializable voucher that does not extend BaseModel: it has its own int id read from the
 * "id" key into voucherId. Every other field comes from a JSON key with the same name and is read
 * through getters only. Nothing in this file sets the fields, so their values come from
 * deserialization.
 */
package com.loopeer.android.apps.fastest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Voucher implements Serializable {

    @SerializedName("id")
    private int voucherId;
    private int accountId;
    private int typeId;
    private int redEnvelopeId;
    private String status;
    private String name;
    private String expiryDate;
    private int amount;
    private int minConsumption;

    public int getVoucherId() {
        return voucherId;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getRedEnvelopeId() {
        return redEnvelopeId;
    }

    public int getAccountId() {
        return accountId;
    }

    public int getMinConsumption() {
        return minConsumption;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Pairs constants with the strings "unused" and "expired", which toString returns. The
     * constants carry no SerializedName annotations, and the status field stays a plain String
     * rather than this enum.
     */
    public enum StatusText {
        UNUSED("unused"),
        EXPIRED("expired");

        String value = null;

        StatusText(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
