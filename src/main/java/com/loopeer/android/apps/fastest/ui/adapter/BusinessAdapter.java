/*
 * Feeds a RecyclerView with business rows, the first of which also carries an image banner slider.
 * Every position reports its own view type, so position 0 alone is built from the banner layout as
 * a BannersViewHolder. All other positions use the plain business layout, and bindView relies on
 * this to cast the holder at position 0. Each holder fills name, sales count, status, distance,
 * coupon texts and first-order discount from a Business. The adapter keeps the banners, and
 * setBanners pushes them into row 0 by rebinding only that row.
 */
package com.loopeer.android.apps.fastest.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.facebook.drawee.view.SimpleDraweeView;
import com.laputapp.Laputapp;
import com.laputapp.recycler.RecyclerViewAdapter;
import com.laputapp.widget.ForegroundRelativeLayout;
import com.loopeer.android.apps.fastest.Navigator;
import com.loopeer.android.apps.fastest.R;
import com.loopeer.android.apps.fastest.model.Banner;
import com.loopeer.android.apps.fastest.model.Business;
import com.loopeer.android.apps.fastest.model.FirstOrderCut;
import com.loopeer.android.apps.fastest.ui.activity.LaunchActivity;
import com.loopeer.android.apps.fastest.util.Collections;
import com.loopeer.android.apps.fastest.util.ImageUtils;
import com.loopeer.android.apps.fastest.util.NumberUtils;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

public class BusinessAdapter extends RecyclerViewAdapter<Business> {

    /**
     * The banner list shown in row 0; when it is null or empty, the banner area is hidden.
     */
    private ArrayList<Banner> mBanners;
    /**
     * This page listener is handed to the slider when a banner holder is created. It is null when
     * the one-argument constructor is used.
     */
    private ViewPagerEx.OnPageChangeListener mOnBannersPageChangeListener;

    public BusinessAdapter(Context context) {
        this(context, null);
    }

    public BusinessAdapter(Context context, ViewPagerEx.OnPageChangeListener l) {
        super(context);
        mOnBannersPageChangeListener = l;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type means RecyclerView reuses a holder only for the same
        // position, and it lets onCreateViewHolder pick the banner layout for type 0.
        return position;
    }

    public void setBanners(ArrayList<Banner> banners) {
        mBanners = banners;
        // Only row 0 shows banners, so only that row is rebound.
        notifyItemChanged(0);
    }

    @Override
    public void bindView(final Business business, int position, RecyclerView.ViewHolder holder) {
        BusinessViewHolder businessViewHolder = (BusinessViewHolder) holder;
        businessViewHolder.bind(business);
        // The cast holds because position 0 has view type 0, which onCreateViewHolder builds as a
        // BannersViewHolder. The business fields of that row are still bound first from the same
        // item.
        if (position == 0) {
            BannersViewHolder bannersViewHolder = (BannersViewHolder) holder;
            bannersViewHolder.bindBanners(mBanners);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = getLayoutInflater();
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 0:
                viewHolder = new BannersViewHolder(inflater.inflate(R.layout.list_item_banners, parent, false));
                break;
            default:
                viewHolder = new BusinessViewHolder(inflater.inflate(R.layout.list_item_business, parent, false));
                break;
        }
        return viewHolder;
    }

    /**
     * Holds and fills one business row. Its views are injected in the constructor, so bind can
     * assume every field is set.
     */
    static class BusinessViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.business_container)
        ForegroundRelativeLayout mBusinessContainer;

        @InjectView(R.id.image_list_item_business_logo)
        SimpleDraweeView mLogoView;

        @InjectView(R.id.text_list_item_business_name)
        AppCompatTextView mNameTextView;
        @InjectView(R.id.text_list_item_business_order_count)
        AppCompatTextView mOrderCountTextView;
        @InjectView(R.id.text_list_item_business_status)
        AppCompatTextView mStatusText;
        @InjectView(R.id.text_list_item_business_location)
        AppCompatTextView mLocationText;
        @InjectView(R.id.text_list_item_business_cook_time)
        AppCompatTextView mCookTimeTextView;

        @InjectView(R.id.container_list_item_business_reduction)
        FlowLayout mReductionContainer;
        @InjectView(R.id.text_list_item_business_reduction_1)
        AppCompatTextView mReductionText1;
        @InjectView(R.id.text_list_item_business_reduction_2)
        AppCompatTextView mReductionText2;
        @InjectView(R.id.text_list_item_business_reduction_3)
        AppCompatTextView mReductionText3;

        @InjectView(R.id.container_list_item_business_firstOrderCut)
        FlowLayout mFirstOrderCutContainer;
        @InjectView(R.id.text_list_item_business_firstOrder_reduction)
        TextView mFirstOrderText;

        public BusinessViewHolder(View itemView) {
            super(itemView);
            // ButterKnife picks the binder by the holder's runtime class, so for a
            // BannersViewHolder this call also sets the banner fields.
            ButterKnife.inject(this, itemView);
        }

        public void bind(final Business business) {
            mBusinessContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.startBusinessActivity(v.getContext(), business);
                }
            });

            // The application context supplies the order-count string and inflates the extra
            // coupon views.
            Context context = Laputapp.getAppContext();
            final Uri uri = Uri.parse(business.logo);
            mLogoView.setImageURI(uri);
            mLogoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageUtils.showImage(v.getContext(), uri);
                }
            });
            mNameTextView.setText(business.name);
            mOrderCountTextView.setText(context.getString(R.string.order_count, business.saleNumber));
            mStatusText.setText(business.status.toString());
            // The status text is enabled only for OPEN, so any enabled-state styling sets OPEN
            // apart from every other status.
            mStatusText.setEnabled(business.status == Business.Status.OPEN);
            // distance is text. When present it must parse as a double, which NumberUtils turns
            // into display text; a null or empty value hides the location view.
            if (!TextUtils.isEmpty(business.distance)) {
                mLocationText.setVisibility(View.VISIBLE);
                mLocationText.setText(NumberUtils.displayDistance(Double.valueOf(business.distance)));
            } else
                mLocationText.setVisibility(View.GONE);
            // The cook time is hidden for every business, whatever the data.
            mCookTimeTextView.setVisibility(View.GONE);


            // The first three coupons go into the fixed texts and any further ones into extra
            // views inside the same container. The whole section is hidden through its parent when
            // the list is null.
            ArrayList<String> reductions = business.businessCoupons();
            if (reductions != null) {
                ((View) mReductionContainer.getParent()).setVisibility(View.VISIBLE);
                mReductionText2.setVisibility(View.GONE);
                mReductionText3.setVisibility(View.GONE);
                // The cases fall through without break: three or more coupons set texts 3, 2 and
                // 1, two set texts 2 and 1, and one sets only text 1. Texts 2 and 3 were hidden
                // just above, so unused ones stay hidden.
                switch (Math.min(reductions.size(), 3)) {
                    case 3:
                        mReductionText3.setVisibility(View.VISIBLE);
                        mReductionText3.setText(reductions.get(2));
                    case 2:
                        mReductionText2.setVisibility(View.VISIBLE);
                        mReductionText2.setText(reductions.get(1));
                    case 1:
                        mReductionText1.setText(reductions.get(0));
                    default:
                        break;
                }
                // Extra coupons use the same container index as their list index. For example,
                // with five coupons, children 3 and 4 are reused if an earlier bind created them,
                // or are inflated and appended otherwise.
                for (int i = 3; i < reductions.size(); i++) {
                    TextView textView = (TextView) mReductionContainer.getChildAt(i);
                    if (textView == null) {
                        textView = (TextView) LayoutInflater.from(context).inflate(R.layout.list_item_coupon, mReductionContainer, false);
                        mReductionContainer.addView(textView);
                    } else {
                        textView.setVisibility(View.VISIBLE);
                    }
                    textView.setText(reductions.get(i));
                }
                // Children past the current coupon count are hidden, not removed. A recycled row
                // that once showed five coupons hides indexes 2 to 4 when it now shows two.
                for (int i = reductions.size(); i < mReductionContainer.getChildCount(); i++) {
                    mReductionContainer.getChildAt(i).setVisibility(View.GONE);
                }
            } else {
                ((View) mReductionContainer.getParent()).setVisibility(View.GONE);
            }

            FirstOrderCut firstOrderCut = business.getFirstOrderCut();
            // A cut of zero means there is no first-order discount, so the section's parent is
            // hidden.
            if (firstOrderCut.getCut() != 0) {
                ((View) mFirstOrderCutContainer.getParent()).setVisibility(View.VISIBLE);
                mFirstOrderText.setText(firstOrderCut.toString());
            } else {
                ((View) mFirstOrderCutContainer.getParent()).setVisibility(View.GONE);
            }
        }
    }

    /**
     * This holder is non-static so it can read the adapter's page listener and context. It extends
     * the business holder because row 0 shows a business as well as the banners.
     */
    class BannersViewHolder extends BusinessViewHolder {

        @InjectView(R.id.banners_container)
        FrameLayout mBannersContainer;
        @InjectView(R.id.slider)
        SliderLayout mSlider;
        @InjectView(R.id.custom_indicator)
        PagerIndicator mIndicator;

        public BannersViewHolder(View itemView) {
            super(itemView);

            // By this point super() has injected mSlider and mIndicator, so the indicator and page
            // listener are attached once per holder.
            mSlider.setCustomIndicator(mIndicator);
            mSlider.addOnPageChangeListener(mOnBannersPageChangeListener);
        }

        public void bindBanners(ArrayList<Banner> banners) {
            // The old slides are removed first, so repeated setBanners calls replace the slides
            // instead of adding to them.
            mSlider.removeAllSliders();
            if (Collections.isEmpty(banners)) {
                mBannersContainer.setVisibility(View.GONE);
            } else {
                mBannersContainer.setVisibility(View.VISIBLE);
                for (final Banner banner : banners) {
                    DefaultSliderView sliderView = new DefaultSliderView(getContext());
                    sliderView.image(banner.image).setScaleType(BaseSliderView.ScaleType.CenterCrop)
                            .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                @Override
                                public void onSliderClick(BaseSliderView baseSliderView) {
                                    // Tapping a banner with no url does nothing; otherwise the tap
                                    // opens either the guide pages or the url through Navigator.
                                    if (!TextUtils.isEmpty(banner.url)) {
                                        // A url starting with "FTUserGuide" opens the guide
                                        // pages instead of a web page.
                                        if (banner.url.startsWith("FTUserGuide")) {
                                            Navigator.startLaunchActivity(getContext(), LaunchActivity.TYPE_GUIDE);
                                        } else {
                                            Navigator.openUrl(getContext(), banner.url);
                                        }
                                    }
                                }
                            });
                    mSlider.addSlider(sliderView);
                }
            }
        }
    }
}
