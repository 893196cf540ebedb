/*
 * Shows a list of vouchers in a RecyclerView. In choose mode it also offers a leading "use no
 * voucher" row. onCreateViewHolder picks the row layout and holder class, bindView casts to the
 * same holder class using the identical position-0 test, and each holder's bind fills its views
 * and wires the click. Taps go to one shared OnItemClickListener, which receives a voucher id and
 * amount. The no-voucher row reports 0 and 0.
 */
package com.loopeer.android.apps.fastest.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.laputapp.Laputapp;
import com.laputapp.recycler.RecyclerViewAdapter;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.model.Voucher;

import java.util.ArrayList;

public class VouchersAdapter extends RecyclerViewAdapter<Voucher> {
    private ArrayList<Voucher> mVoucherArrayList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener itemListener = null;
    private boolean isChooseVoucher = false;

    /**
     * Id and amount reported to the listener when the "use no voucher" row is tapped. The
     * receiving screen gets 0 for both.
     */
    private final int NO_CHOOSE_BACK_ID = 0;
    private final int NO_CHOOSE_BACK_AMOUNT =0;

    public interface OnItemClickListener {
        void onItemOnclick(int voucherId, int amount);
    }

    public VouchersAdapter(Context context) {
        super(context);
    }

    public VouchersAdapter(Context context, boolean isChooseVoucher) {
        super(context);
        this.mContext = context;
        this.isChooseVoucher = isChooseVoucher;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. As a result, viewType 0 in
        // onCreateViewHolder means exactly position 0, which keeps the holder choice in step with
        // the cast in bindView.
        return position;
    }

    @Override
    public void bindView(Voucher voucher, int position, RecyclerView.ViewHolder viewHolder) {
        // In choose mode the first item is the "don't use a voucher" entry
        if (position == 0 && isChooseVoucher) {
            // This cast only holds because onCreateViewHolder built a VoucherNoChooseHolder for
            // the same position-0, choose-mode case. The two tests must be changed together.
            VoucherNoChooseHolder theViewHolder = (VoucherNoChooseHolder) viewHolder;
            theViewHolder.bind(voucher);
        } else {
            VoucherViewHolder theViewHolder = (VoucherViewHolder) viewHolder;
            theViewHolder.bind(voucher);
        }

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflaterParent = getLayoutInflater();
        // Only in choose mode does row 0 get the no-choose layout. With the single-argument
        // constructor, isChooseVoucher stays false and every row uses the plain voucher layout.
        if (viewType ==0  && isChooseVoucher == true) {
            return new VoucherNoChooseHolder(inflaterParent.inflate(R.layout.list_item_no_choose_voucher, parent, false));
        } else {
            return new VoucherViewHolder(inflaterParent.inflate(R.layout.list_item_voucher, parent, false));
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        itemListener = itemClickListener;
    }

    /**
     * Holds the views of one voucher row, injected in the constructor. It also carries the
     * application context used to format its strings.
     */
    class VoucherViewHolder extends RecyclerView.ViewHolder{
        final Context context = Laputapp.getAppContext();
        @InjectView(R.id.voucher_amount)
        AppCompatTextView amountText;
        @InjectView(R.id.voucher_expiryDate)
        AppCompatTextView expiryDateText;
        @InjectView(R.id.voucher_minConsumption)
        AppCompatTextView minConsumptionText;
        @InjectView(R.id.voucher_name)
        AppCompatTextView nameText;
        @InjectView(R.id.voucher_container)
        LinearLayout voucherContainer;

        public VoucherViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        public void bind(final Voucher voucher) {
            // Integer division drops any remainder. For example, an amount of 1550 is shown as
            // "15" and 99 is shown as "0".
            amountText.setText("" + (voucher.getAmount() / 100));
            expiryDateText.setText(context.getString(R.string.voucher_expiry_date, voucher.getExpiryDate()));

            // The status string is compared against the EXPIRED constant's text. An expired
            // voucher gets the gray background and every other status gets the red one. A null
            // status would throw here.
            if (voucher.getStatus().equals(Voucher.StatusText.EXPIRED.toString())) {
                voucherContainer.setBackgroundResource(R.drawable.image_voucher_gray);
            } else {
                voucherContainer.setBackgroundResource(R.drawable.image_voucher_red);
            }
            // Same whole-number division as the amount: a minimum of 2080 is formatted as 20.
            minConsumptionText.setText(context.getString(R.string.voucher_min_consumption, (voucher.getMinConsumption() / 100)));
            nameText.setText(voucher.getName());

            // A new listener replaces the old one on each bind, so a recycled row reports the
            // voucher bound last. Nothing is reported while no listener is set.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onItemOnclick(voucher.getVoucherId(), voucher.getAmount());
                    }
                }
            });
        }
    }

    /**
     * Row for choosing no voucher. It still shows the voucher passed to it, via a
     * VoucherViewHolder built on the same view.
     */
    class VoucherNoChooseHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.text_no_choose_voucher)
        AppCompatTextView mTextNoChoose;

        public VoucherNoChooseHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
        public void bind(Voucher voucher) {
            // This injects the voucher views from this row's view and binds them. It also puts a
            // click listener on the whole row that reports this voucher, while a separate listener
            // on the no-choose text reports 0 and 0.
            VoucherViewHolder theViewHolder = new VoucherViewHolder(itemView);
            theViewHolder.bind(voucher);
            mTextNoChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemOnclick(NO_CHOOSE_BACK_ID, NO_CHOOSE_BACK_AMOUNT);
                }
            });
        }
    }
}
