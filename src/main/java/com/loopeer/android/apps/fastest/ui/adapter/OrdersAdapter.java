/*
 * Lists orders one row each, showing the business logo and name, the amount, the payment time and
 * the status. Tapping a row opens that order through Navigator. onCreateViewHolder always inflates
 * list_item_order into an OrderViewHolder, and bindView fills it and sets the row's click.
 */
package com.loopeer.android.apps.fastest.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.laputapp.Laputapp;
import com.laputapp.recycler.RecyclerViewAdapter;
import com.loopeer.android.apps.fastest.Navigator;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.model.Order;
import com.loopeer.android.apps.fastest.util.DateUtils;
import com.loopeer.android.apps.fastest.util.ImageUtils;
import com.loopeer.android.apps.fastest.util.NumberUtils;

public class OrdersAdapter extends RecyclerViewAdapter<Order> {

    public OrdersAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindView(final Order order, int position, RecyclerView.ViewHolder viewHolder) {
        OrderViewHolder orderViewHolder = (OrderViewHolder) viewHolder;
        orderViewHolder.bind(order);
        // The row listener is replaced on every bind, so a recycled row opens the order now bound
        // to it rather than the one it showed before.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.startOrderActivity(getContext(), order);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = getLayoutInflater();
        return new OrderViewHolder(inflater.inflate(R.layout.list_item_order, parent, false));
    }

    /**
     * Being static, the holder keeps no reference to the adapter, so it takes its strings from
     * Laputapp's application context.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.image_list_item_order_business_logo)
        SimpleDraweeView mLogoView;

        @InjectView(R.id.text_list_item_order_business_name)
        AppCompatTextView mNameTextView;

        @InjectView(R.id.text_list_item_order_amount)
        AppCompatTextView mAmountTextView;

        @InjectView(R.id.text_list_item_order_pay_time)
        AppCompatTextView mPayTimeTextView;

        @InjectView(R.id.text_list_item_order_status)
        AppCompatTextView mStatusTextView;

        public OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        public void bind(Order order) {
            // Format strings are resolved through the application context, which the static holder
            // can reach without the adapter.
            Context context = Laputapp.getAppContext();
            final Uri uri = Uri.parse(order.businessLogo);
            mLogoView.setImageURI(uri);
            // Tapping the logo opens the image itself. Because the logo has its own listener, it
            // handles that tap instead of the row's order click.
            mLogoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageUtils.showImage(v.getContext(), uri);
                }
            });
            mNameTextView.setText(order.businessName);
            // The amount goes through NumberUtils.displayPrice and the pay time through DateUtils
            // before each one fills its format string.
            mAmountTextView.setText(context.getString(R.string.order_amount, NumberUtils.displayPrice(order.amount)));
            mPayTimeTextView.setText(context.getString(R.string.order_pay_time, DateUtils.getOrderDateDisplay(order.payTime)));
            // A null status clears the status text instead of failing.
            mStatusTextView.setText(order.status == null ? null : order.status.getDisplayTextDetail());
        }
    }
}
