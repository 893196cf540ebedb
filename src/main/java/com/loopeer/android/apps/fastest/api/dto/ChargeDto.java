package com.loopeer.android.apps.fastest.api.dto;

import com.loopeer.android.apps.fastest.model.Order;
import com.loopeer.android.apps.fastest.model.ping.Charge;

/**
 * The created order and the charge to pay it with; charge is null when nothing is left to pay.
 */
public class ChargeDto {
    public Order order;
    public Charge charge;
}
