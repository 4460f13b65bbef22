/*
 * Full-screen activity that shows one cached native ad, chosen by the placement id and ad id in
 * the launching Intent. onCreate searches AdManager's loadedAds list, skipping the search for VIP
 * users. If the ad is loaded and its source is "admob", it builds a page with a randomly chosen
 * background and status-bar color, binds the NativeAd assets into a NativeAdView, removes the ad
 * from AdManager and stays open with a close icon. If no ad is found, or the ad is not loaded or
 * has no ad object or source, the activity finishes at once: a found ad is marked closed, and
 * otherwise MainActivity is started.
 */
package com.dradatro.app.anyvpn.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.any.vpn.R;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dradatro.app.anyvpn.ui.home.MainActivity;

import app.util.AppUtils;
import core.lib.app.base.ads.AdVideoCallbacks;
import app.ads.loader.BaseAd;
import core.lib.app.base.ads.manager.AdConfigManager;
import app.ads.manager.AdManager;
import app.vpn.network.VpnSettings;
import app.vpn.server.AdRequest;

import java.util.List;

public class AdvancedNativeAdActivity extends Activity {
    /**
     * Placement config from AdConfigManager. It is set only on the admob path, and while it is
     * non-null the back button does nothing.
     */
    public AdRequest adConfig;
    /**
     * The ad being shown. It is null when the Intent is missing, the user is VIP or no cached ad
     * matched both ids.
     */
    public BaseAd adWrapper;
    public TextView skipView;
    public ImageView closeIcon;
    public static final int DEFAULT_VALUE = 0;

    /**
     * End drawable of the headline. setCompoundDrawables uses the drawable's own bounds, unlike
     * the WithIntrinsicBounds variant, so the bounds must be set before it is attached.
     */
    public Drawable compoundDrawable;

    /**
     * On API 21 and above, the translucent-status flag is cleared and
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added; setStatusBarColor takes effect only with both.
     * Any exception is printed and ignored, which leaves the default bar color.
     */
    public final void applyStatusBarColor(int statusBarColor) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(statusBarColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // Back is ignored once the admob path has set adConfig, so the ad screen closes only
        // through its click handlers.
        if (adConfig != null) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, which is called later and only on
        // the admob path.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();

        // Math.random() is below 1, so the cast gives 0 to 9. Each of the five window animation
        // styles is picked by two of those values, for example h by 0 and 9.
        switch ((int) (Math.random() * 10)) {
            case 0:
                attributes.windowAnimations = R.style.h;
                break;
            case 1:
                attributes.windowAnimations = R.style.d;
                break;
            case 2:
                attributes.windowAnimations = R.style.c;
                break;
            case 3:
                attributes.windowAnimations = R.style.g;
                break;
            case 4:
                attributes.windowAnimations = R.style.f;
                break;
            case 5:
                attributes.windowAnimations = R.style.f;
                break;
            case 6:
                attributes.windowAnimations = R.style.g;
                break;
            case 7:
                attributes.windowAnimations = R.style.c;
                break;
            case 8:
                attributes.windowAnimations = R.style.d;
                break;
            case 9:
                attributes.windowAnimations = R.style.h;
                break;
            case 10:
                attributes.windowAnimations = R.style.h;
                break;
            default:
                break;
        }
        // The changed attributes apply only once they are written back to the window.
        getWindow().setAttributes(attributes);

        Intent intent = getIntent();

        if (intent != null) {
            String placeId = intent.getStringExtra("ad_place_id");
            String adId = intent.getStringExtra("ad_id");
            AdManager adCache = AdManager.Holder.INSTANCE;
            BaseAd matched = null;
            // VIP users never match a cached ad. With adWrapper null they reach the end of
            // onCreate and are sent to MainActivity.
            if (!VpnSettings.isVip()) {
                List<BaseAd> wrappers = adCache.loadedAds;
                if (wrappers != null) {
                    // pick the cached ad matching both the placement and the ad id
                    for (BaseAd wrapper : wrappers) {
                        // TextUtils.equals counts two nulls as equal, so a missing extra matches
                        // an ad whose placeId or adId is also null.
                        if (TextUtils.equals(placeId, wrapper.placeId) && TextUtils.equals(adId, wrapper.adId)) {
                            matched = wrapper;
                            break;
                        }
                    }
                }
            }
            adWrapper = matched;
        }

        // All three conditions must hold before anything is drawn; otherwise control drops to the
        // cleanup after this block.
        if (null != this.adWrapper && this.adWrapper.isLoaded() && adWrapper.ad != null) {
            if (adWrapper.adSource != null) {
                String adSourceName = adWrapper.adSource.adSourceName;

                // Only "admob" is handled here. A source with another name leaves the switch and
                // reaches the return below without setting a content view.
                switch (adSourceName) {
                    case "admob":
                        adConfig = AdConfigManager.Holder.INSTANCE.getConfig(adWrapper.placeId);
                        View contentView = View.inflate(AdvancedNativeAdActivity.this, R.layout.a_, null);
                        View backgroundView = contentView.findViewById(R.id.ko);
                        compoundDrawable = AdvancedNativeAdActivity.this.getResources().getDrawable(R.drawable.av);
                        // Bounds from (0,2) to (64,32) give a drawable 64 by 30 pixels, drawn two
                        // pixels below its top.
                        compoundDrawable.setBounds(0, 2, 64, 32);

                        // A second 0-to-9 draw, independent of the window animation, picks one
                        // background and its status-bar color; some backgrounds share a color.
                        switch ((int) (10 * Math.random())) {
                            case 0:
                                backgroundView.setBackgroundResource(R.drawable.im);
                                applyStatusBarColor(Color.parseColor("#ffffb61b"));
                                break;
                            case 1:
                                backgroundView.setBackgroundResource(R.drawable.ai);
                                applyStatusBarColor(Color.parseColor("#ff239d48"));
                                break;
                            case 2:
                                backgroundView.setBackgroundResource(R.drawable.ao);
                                applyStatusBarColor(Color.parseColor("#ffffb61b"));
                                break;
                            case 3:
                                backgroundView.setBackgroundResource(R.drawable.ah);
                                applyStatusBarColor(Color.parseColor("#ff0f2846"));
                                break;
                            case 4:
                                backgroundView.setBackgroundResource(R.drawable.an);
                                applyStatusBarColor(Color.parseColor("#fff86161"));
                                break;
                            case 5:
                                backgroundView.setBackgroundResource(R.drawable.il);
                                applyStatusBarColor(Color.parseColor("#fff86161"));
                                break;
                            case 6:
                                backgroundView.setBackgroundResource(R.drawable.am);
                                applyStatusBarColor(Color.parseColor("#ffe0559a"));
                                break;
                            case 7:
                                backgroundView.setBackgroundResource(R.drawable.aj);
                                applyStatusBarColor(Color.parseColor("#ff60b79e"));
                                break;
                            case 8:
                                backgroundView.setBackgroundResource(R.drawable.ik);
                                applyStatusBarColor(Color.parseColor("#ffe0559a"));
                                break;
                            case 9:
                                backgroundView.setBackgroundResource(R.drawable.ak);
                                applyStatusBarColor(Color.parseColor("#ff5cbb7e"));
                                break;
                            case 10:
                                backgroundView.setBackgroundResource(R.drawable.ah);
                                applyStatusBarColor(Color.parseColor("#ff0f2846"));
                                break;
                        }

                        skipView = contentView.findViewById(R.id.kq);
                        closeIcon = contentView.findViewById(R.id.bl);

                        // The skip view stays invisible while the ad is bound and is made visible
                        // after the NativeAdView is inflated.
                        skipView.setVisibility(View.INVISIBLE);

                        // Close icon size in dp. The source's closeSize is used only when it is 20
                        // or more, else 25: closeSize 0 or 15 gives 25 dp and 30 gives 30 dp.
                        // applyDimension turns dp into pixels for the screen density, so 30 dp at
                        // density 2.0 becomes 60 px.
                        int closeSize = 25;
                        try {
                            // Any Throwable in this block is swallowed, and the icon then keeps
                            // the size from its layout.
                            int adCloseSize = this.adWrapper != null ? adWrapper.adSource.closeSize : 0;
                            closeSize = adCloseSize < 20 ? closeSize : adCloseSize;
                            ViewGroup.LayoutParams layoutParams = closeIcon.getLayoutParams();
                            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, closeSize, getResources().getDisplayMetrics());
                            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, closeSize, getResources().getDisplayMetrics());
                            closeIcon.setLayoutParams(layoutParams);
                        } catch (Throwable th) {
                        }

                        // The placement's backGroundColor recolors the skip view. The cast assumes
                        // its background is a GradientDrawable; a bad color string or a failed
                        // cast is caught and leaves the default background.
                        if (adConfig != null) {
                            String skipBgColor = adConfig.backGroundColor;
                            if (!TextUtils.isEmpty(skipBgColor)) {
                                try {
                                    int color = Color.parseColor(skipBgColor);
                                    GradientDrawable bgShape = (GradientDrawable) skipView.getBackground();
                                    bgShape.setColor(color);
                                    skipView.setBackground(bgShape);
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        }

                        // Both handlers finish first and then destroy the ad. onDestroy later
                        // calls destroy on the same wrapper again.
                        skipView.setOnClickListener(view -> {
                            AdvancedNativeAdActivity.this.finish();
                            adWrapper.destroy();
                        });
                        closeIcon.setOnClickListener(view -> {
                            AdvancedNativeAdActivity.this.finish();
                            adWrapper.destroy();
                        });

                        // Container inside the page that receives the NativeAdView.
                        FrameLayout adRoot = contentView.findViewById(R.id.bx);

                        // Inflated with a null parent, so the view has no layout params from a
                        // parent until it is added to adRoot.
                        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ai, null);
                        skipView.setVisibility(View.VISIBLE);

                        switch (adWrapper.adSource.adSourceName) {

                            case "admob":
                                // The cast assumes an admob source always stores a NativeAd in
                                // adWrapper.ad.
                                NativeAd nativeAd = (NativeAd) adWrapper.ad;
                                // Asset views are registered with the NativeAdView before being
                                // filled, so the getters below return the views found by id.
                                if (!(adView == null || nativeAd == null)) {
                                    MediaView mediaView = adView.findViewById(R.id.c5);
                                    adView.setMediaView(mediaView);
                                    mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY);
                                    adView.setHeadlineView(adView.findViewById(R.id.c6));
                                    adView.setBodyView(adView.findViewById(R.id.bt));
                                    adView.setCallToActionView(adView.findViewById(R.id.bu));
                                    adView.setIconView(adView.findViewById(R.id.bz));
                                    adView.setPriceView(adView.findViewById(R.id.c2));
                                    adView.setStoreView(adView.findViewById(R.id.c2));

                                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline() + " ");
                                    adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

                                    // A missing body or call to action is hidden with INVISIBLE,
                                    // which keeps its space in the layout.
                                    if (nativeAd.getBody() == null) {
                                        adView.getBodyView().setVisibility(View.INVISIBLE);
                                    } else {
                                        adView.getBodyView().setVisibility(View.VISIBLE);
                                        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                                    }

                                    if (nativeAd.getCallToAction() == null) {
                                        adView.getCallToActionView().setVisibility(View.INVISIBLE);
                                    } else {
                                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                                        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                                    }

                                    // A missing icon is hidden with GONE so it takes no space, and
                                    // view c0 is also hidden.
                                    if (nativeAd.getIcon() == null) {
                                        adView.getIconView().setVisibility(View.GONE);
                                        adView.findViewById(R.id.c0).setVisibility(View.INVISIBLE);
                                    } else {
                                        ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                                        adView.getIconView().setVisibility(View.VISIBLE);
                                    }

                                    if (nativeAd.getPrice() == null) {
                                        adView.getPriceView().setVisibility(View.INVISIBLE);
                                    } else {
                                        adView.getPriceView().setVisibility(View.INVISIBLE);
                                        ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                                    }

                                    if (nativeAd.getStore() == null) {
                                        adView.getStoreView().setVisibility(View.INVISIBLE);
                                    } else {
                                        adView.getStoreView().setVisibility(View.INVISIBLE);
                                        ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                                    }

                                    // setNativeAd comes after every asset view is registered and
                                    // filled, so the SDK attaches its click and impression
                                    // tracking to those views.
                                    adView.setNativeAd(nativeAd);
                                    MediaContent mediaContent = nativeAd.getMediaContent();
                                    // Video callbacks are set only when the media content holds
                                    // video.
                                    if (mediaContent != null && mediaContent.hasVideoContent()) {
                                        mediaContent.getVideoController().setVideoLifecycleCallbacks(new AdVideoCallbacks());
                                    }
                                }
                                break;
                        }

                        ((TextView) adView.getHeadlineView()).setCompoundDrawables(null, null, compoundDrawable, null);

                        // The ad is removed from AdManager once it is bound to the view.
                        AdManager.Holder.INSTANCE.remove(adWrapper);

                        // Anything already in adRoot is removed, so the ad view ends up as its
                        // only child.
                        adRoot.removeAllViews();
                        adRoot.addView(adView);

                        setContentView(contentView);
                        // After these four calls the skip view is GONE and only the close icon is
                        // shown.
                        closeIcon.setVisibility(View.GONE);
                        skipView.setVisibility(View.VISIBLE);

                        skipView.setVisibility(View.GONE);
                        closeIcon.setVisibility(View.VISIBLE);
                        break;
                }
                // Returning keeps the activity open with its content; the code below runs only
                // when the render conditions failed.
                return;
            }
        }

        // A matched ad that could not be shown is removed from AdManager and told it was closed.
        // With no match, MainActivity is started. In both cases the activity then finishes.
        if (this.adWrapper != null) {
            AdManager.Holder.INSTANCE.remove(adWrapper);
            adWrapper.notifyClosed();
        } else {
            AppUtils.startActivity(this, MainActivity.class);
        }

        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Tears down the ad when the activity is destroyed, including after a click handler has
        // already destroyed it.
        if (adWrapper != null) {
            adWrapper.destroy();
        }
    }
}
