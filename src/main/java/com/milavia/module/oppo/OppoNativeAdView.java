/*
 * Base container for native ad layouts. After inflation it finds the title, description,
 * call-to-action and logo views by ID. bindAdData fills them from an INativeAdvanceData, then
 * hands the container and its clickable views to the ad data. onFinishInflate must have run before
 * bindAdData, because the view fields stay null until then.
 */
package com.milavia.module.oppo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavia.ad.sdk.channel.oppo.R;
import com.milavia.ad.sdk.internal.api.utils.GlideHelper;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.ArrayList;
import java.util.List;

public abstract class OppoNativeAdView extends NativeAdvanceContainer {

    public TextView descView;
    public TextView titleView;

    public Button ctaButton;
    public ImageView logoView;

    public OppoNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the button, title and description in that order; the logo view is left out of the
     * list.
     */
    public List getClickableViews() {
        List<View> viewsList = new ArrayList<>();
        viewsList.add(ctaButton);
        viewsList.add(titleView);
        viewsList.add(descView);
        return viewsList;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.fun_oppo_ad_title);
        descView = findViewById(R.id.fun_oppo_ad_desc);
        ctaButton = findViewById(R.id.fun_oppo_crt_btn);
        logoView = findViewById(R.id.fun_oppo_ad_logo);
    }

    public void bindAdData(Context context, INativeAdvanceData adData) {
        titleView.setText(adData.getTitle());
        descView.setText(adData.getDesc());
        ctaButton.setText(adData.getClickBnText());

        // When the logo file is null or its URL is empty, no load is started and the logo view
        // keeps whatever it showed before.
        if (adData.getLogoFile() != null && !TextUtils.isEmpty(adData.getLogoFile().getUrl())) {
            GlideHelper.get().load(context, adData.getLogoFile().getUrl(), logoView);
        }

        // Binding happens after the texts are set, so the container is registered with its final
        // content.
        adData.bindToView(context, this, getClickableViews());
    }

}
