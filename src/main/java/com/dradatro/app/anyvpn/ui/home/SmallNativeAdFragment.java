/*
 * Shows a small native ad inside a container view, driven by the fragment lifecycle. initView
 * resolves the ad place from the tag or the arguments, swaps the container for a shimmering
 * skeleton for users who are neither pro nor VIP, creates a loader whose listener holds this
 * fragment, and subscribes to the REMOVE_AD_NOW event. Each onResume then either shows a cached,
 * loaded ad through populateNativeAd or asks the loader for one, at most once per ten seconds
 * after the last shown ad. Showing an ad first puts the container back in place of the skeleton,
 * then fills it with the ad view. onDestroy releases the loader and the subscription.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import androidx.core.content.ContextCompat;

import com.app.any.vpn.R;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.ethanhua.skeleton.ShimmerAttachListener;
import com.ethanhua.skeleton.ViewReplacer;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import core.mvp.base.contract.Presenter;
import core.lib.app.base.ads.AdVideoCallbacks;
import app.ads.manager.AdManager;
import core.lib.app.base.ads.manager.AdConfigManager;
import app.ads.loader.BaseAd;
import app.ads.loader.AdSourceLoader;
import app.vpn.server.AdRequest;
import app.vpn.network.VpnSettings;
import d.l.a.b.l.mvp.BaseFragment;
import d.l.a.b.l.mvp.PresenterBase;
import d.vpn.app.common.ui.home.AdDismissListener;
import d.vpn.app.common.ui.home.AdLoadListener;
import app.ui.home.listeners.ConnectView;
import d.vpn.app.common.ui.home.FragmentAdHolder;
import d.vpn.app.common.ui.home.RemoveAdListener;

import io.supercharge.shimmerlayout.ShimmerLayout;
import app.event.bus.rx.AppExecutors;
import io.reactivex.disposables.Disposable;

/**
 * 介质作用:信息流原生广告
 */
public class SmallNativeAdFragment extends BaseFragment implements ConnectView {


    /**
     * Filled by the generated view binding; it is the view the skeleton temporarily replaces and
     * the parent that later receives the ad view.
     */
    @BindView(R.id.bx)
    public ViewGroup mAdNativeContainer;
    public PresenterBase presenter;
    @Override
    public Presenter createPresenter() {
        // Kept in the field so getPresenter hands back this same instance; before createPresenter
        // runs, getPresenter returns null.
        presenter = new PresenterBase();
        return presenter;
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    /**
     * 原生广告回调
     */
    public AdViewHolder adCallback;

    /**
     * 原生广告加载器
     */
    public AdSourceLoader nativeAdController;

    /**
     * 原生广告视图
     */
    public View adView;

    /**
     * 广而告之的地方的ID
     */
    public String placeId;
    /**
     * 广而告之位置
     */
    public AdRequest adPlace;
    /**
     *  移除广告订阅
     */
    public Disposable removeAdSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.al;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        String tag = getTag();

        // The tag AD_HOME is itself the place id; any other fragment reads the id from the
        // AD_PLACE_ID argument, and with neither the id stays null.
        if (TextUtils.equals(tag, "AD_HOME")) {
            placeId = tag;
        } else if (bundle != null) {
            placeId = bundle.getString("AD_PLACE_ID");
        }

        // Without a place id nothing is set up, and the early return also skips the REMOVE_AD_NOW
        // subscription, so removeAdSubscription stays null and onDestroy has nothing to
        // unsubscribe.
        if (TextUtils.isEmpty(placeId)) {
            return;
        }

        // A null config leaves adPlace null, which later makes onResume skip both the cached ad
        // and the loader.
        adPlace = AdConfigManager.Holder.INSTANCE.getConfig(placeId);

        if (adPlace != null) {

            // Only users who are neither in-app pro nor VIP get the loading skeleton; the ad
            // loader further down is still created for VIP users when the place is enabled.
            if (!VpnSettings.isInappPro() && !VpnSettings.isVip()) {
                if (mAdNativeContainer != null) {
                    ViewSkeletonScreen.Builder builder = new ViewSkeletonScreen.Builder(mAdNativeContainer);
                    builder.skeletonLayoutResID = R.layout.dj;
                    builder.shimmerDuration = 1_000;
                    builder.shimmer = true;
                    builder.shimmerColor = ContextCompat.getColor(mAdNativeContainer.getContext(), R.color.pd);
                    builder.shimmerAngle = 30;
                    ViewSkeletonScreen skeleton = new ViewSkeletonScreen(builder);

                    // 生成骨架屏视图并替换广告容器
                    View skeletonView = null;
                    // The skeleton is only built when the container already sits in a parent;
                    // otherwise an error is logged, skeletonView stays null and no swap happens,
                    // yet shimmerLoader is still stored at the end of this block.
                    ViewParent parent = skeleton.actualView.getParent();
                    if (parent == null) {
                        Log.e(ViewSkeletonScreen.TAG, "the source view have not attach to any view");
                    } else {
                        ViewGroup group = (ViewGroup) parent;
                        if (skeleton.shimmer) {
                            // Inflating against the container's parent with attachToRoot false
                            // gives the wrapper layout params suited to that parent without adding
                            // it yet.
                            ShimmerLayout layout = (ShimmerLayout) LayoutInflater.from(skeleton.actualView.getContext())
                                    .inflate(R.layout.ch, group, false);
                            skeletonView = layout;
                            layout.setShimmerColor(skeleton.shimmerColor);
                            layout.setShimmerAngle(skeleton.shimmerAngle);
                            layout.setShimmerAnimationDuration(skeleton.shimmerDuration);
                            View content = LayoutInflater.from(skeleton.actualView.getContext())
                                    .inflate(skeleton.skeletonResID, layout, false);
                            // If the skeleton content carries layout params, the wrapper takes
                            // them, so the wrapper occupies the space the skeleton layout asks
                            // for.
                            ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
                            if (layoutParams != null) {
                                layout.setLayoutParams(layoutParams);
                            }
                            layout.addView(content);
                            // The attach listener receives both the skeleton and the wrapper, and
                            // it is registered before the animation is started.
                            layout.addOnAttachStateChangeListener(new ShimmerAttachListener(skeleton, layout));
                            layout.startShimmerAnimation();
                        } else {
                            // Without shimmer, the skeleton layout itself becomes the replacement
                            // view.
                            skeletonView = LayoutInflater.from(skeleton.actualView.getContext())
                                    .inflate(skeleton.skeletonResID, group, false);
                        }
                    }

                    if (skeletonView != null) {
                        ViewReplacer replacer = skeleton.viewReplacer;
                        // The swap runs only when the skeleton is not already the current view, so
                        // the same child is not removed and added again.
                        if (replacer.currentView != skeletonView) {
                            // A view can have only one parent; addView further down would throw
                            // IllegalStateException if the skeleton were still attached elsewhere.
                            if (skeletonView.getParent() != null) {
                                ((ViewGroup) skeletonView.getParent()).removeView(skeletonView);
                            }
                            boolean attached = true;
                            // The source parent and the container's index in it are looked up once
                            // and cached in the replacer, so hideShimmerLoader reinserts the
                            // container at the same position. Example: a container that is the
                            // third child of its parent gets index 2.
                            if (replacer.sourceParentView == null) {
                                ViewGroup sourceParent = (ViewGroup) replacer.sourceView.getParent();
                                replacer.sourceParentView = sourceParent;
                                if (sourceParent != null) {
                                    int childCount = sourceParent.getChildCount();
                                    for (int index = 0; index < childCount; index++) {
                                        if (replacer.sourceView == replacer.sourceParentView.getChildAt(index)) {
                                            replacer.sourceViewIndexInParent = index;
                                            break;
                                        }
                                    }
                                } else {
                                    Log.e(ViewReplacer.TAG, "the source view have not attach to any view");
                                    // With no parent there is nowhere to insert the skeleton, so
                                    // the swap is skipped.
                                    attached = false;
                                }
                            }
                            if (attached) {
                                replacer.targetView = skeletonView;
                                // The current view is removed and the skeleton is inserted at the
                                // cached index with the replacer's stored id and layout params, so
                                // it takes the container's place and id in the hierarchy.
                                replacer.sourceParentView.removeView(replacer.currentView);
                                replacer.targetView.setId(replacer.sourceViewId);
                                replacer.sourceParentView.addView(replacer.targetView, replacer.sourceViewIndexInParent, replacer.sourceViewLayoutParams);
                                replacer.currentView = replacer.targetView;
                            }
                        }
                    }
                    // Stored so hideShimmerLoader can undo the swap once an ad is shown.
                    shimmerLoader = skeleton;
                }
            }

            // The loader exists only for places whose status is on; otherwise onResume can only
            // show an ad already cached in AdManager.
            if (adPlace.isAdStatus()) {
                nativeAdController = new AdSourceLoader(context, adPlace);
                nativeAdController.listener = new AdLoadListener(this);
            }
        }

        // The listener holds this fragment; the disposable is kept so onDestroy can unsubscribe
        // it.
        removeAdSubscription = AppExecutors.instance.subscribe("REMOVE_AD_NOW", new RemoveAdListener(this));
    }

    /**
     * Returns VISIBLE; populateAdmobNativeAd applies the result to the media view after the ad
     * view is added. Being public and non-final, it can be overridden by a subclass.
     */
    public int getAdVisibility() {
        return View.VISIBLE;
    }

    /**
     * 广告页面是否停止
     */
    public boolean stopped = false;

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on each resume and set again in onStop; it is read only by the branch further
        // down.
        stopped = false;

        if (VpnSettings.isInappPro()) {
            return;
        }

        // VIP users go on only when AdManager already holds an ad for this place, loaded or not;
        // without a place config or a cached ad nothing happens.
        if (VpnSettings.isVip()) {
            if (adPlace == null) {
                return;
            }
            BaseAd adResult = AdManager.Holder.INSTANCE.get(adPlace.adPlaceID);

            if (adResult == null) {
                return;
            }
        }

        // An ad is shown or requested on the first resume (lastAdTime 0) or when more than 10000
        // ms have passed since the last shown ad. Example: last ad at t=50000 and resume at
        // t=58000 gives 8000, so nothing happens; resume at t=61000 gives 11000, so the ad is
        // refreshed.
        boolean showAd = lastAdTime == 0 || System.currentTimeMillis() - lastAdTime > 10_000;
        if (showAd) {

            // 有可用的缓存广告则直接展示，否则重新加载
            if (!stopped) {
                if ((adPlace != null)) {
                    BaseAd adResult = AdManager.Holder.INSTANCE.get(adPlace.adPlaceID);

                    // A cached ad that is already loaded is drawn at once; a missing or unloaded
                    // one makes the loader, if one was created, load again.
                    if (adResult != null && adResult.isLoaded()) {
                        populateNativeAd(adResult);
                    } else {
                        if (nativeAdController != null) {
                            nativeAdController.loadAds();
                        }
                    }

                }
            }
        }
    }

    /**
     * 上次展示广告的时间戳（毫秒）
     */
    public long lastAdTime;

    @Override
    public void onStop() {
        super.onStop();
        // Marks the page as stopped; the next onResume clears the flag.
        stopped = true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 在原生广告回调中准备广告视图
     */
    public final void populateNativeAd(BaseAd adResult) {
        // In-app pro users never get an ad drawn, even when one was loaded.
        if (VpnSettings.isInappPro()) {
            return;
        }

        // The holder is created lazily with this fragment; populateAdmobNativeAd casts it back to
        // reach hideShimmerLoader.
        if (adCallback == null) {
            adCallback = new FragmentAdHolder(this);
        }

        // Only the admob source is drawn; an ad from any other source is ignored here.
        switch (adResult.adSource.adSourceName) {
            case "admob":
                populateAdmobNativeAd(adResult);
                break;
            default:
                break;
        }
    }


    private void populateAdmobNativeAd(BaseAd adResult) {
        // Inflating and reading resources need an attached fragment, and the ad is drawn only
        // while resumed; returning here leaves lastAdTime unchanged, so the next onResume tries
        // again.
        if (!isAdded() || !isResumed()
                || isDetached()) {
            return;
        }

        if (adView == null) {
            // The ad view is inflated once, without a parent, and reused for every later ad, so
            // each asset below sets its visibility explicitly instead of relying on the layout
            // defaults.
            adView = getLayoutInflater().inflate(R.layout.as, null);
        }

        View adView = this.adView;

        if (adView != null) {
            switch (adResult.adSource.adSourceName) {
                case "admob":
                    NativeAd ad = (NativeAd) adResult.ad;

                    if (ad != null) {
                        // setCompoundDrawables draws a drawable at its bounds, not its intrinsic
                        // size, so the bounds must be set before it is placed at the end of the
                        // headline.
                        Drawable drawable = adView.getResources().getDrawable(R.drawable.av);
                        drawable.setBounds(0, 2, 64, 32);

                        // The inflated root must be a NativeAdView or this cast throws
                        // ClassCastException; each asset view is registered with it so the SDK
                        // knows which view shows which asset.
                        NativeAdView mNativeAdView = (NativeAdView) adView;
                        MediaView mediaView = mNativeAdView.findViewById(R.id.bp);
                        mNativeAdView.setMediaView(mediaView);
                        mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY);
                        mNativeAdView.setHeadlineView(mNativeAdView.findViewById(R.id.bo));
                        mNativeAdView.setBodyView(mNativeAdView.findViewById(R.id.bh));
                        mNativeAdView.setCallToActionView(mNativeAdView.findViewById(R.id.bk));
                        mNativeAdView.setIconView(mNativeAdView.findViewById(R.id.bi));
                        mNativeAdView.setPriceView(mNativeAdView.findViewById(R.id.ca));
                        mNativeAdView.setStarRatingView(mNativeAdView.findViewById(R.id.cc));
                        mNativeAdView.setStoreView(mNativeAdView.findViewById(R.id.cd));
                        mNativeAdView.setAdvertiserView(mNativeAdView.findViewById(R.id.bj));

                        ((TextView) mNativeAdView.getHeadlineView()).setText(ad.getHeadline() + " ");
                        ((TextView) mNativeAdView.getHeadlineView()).setCompoundDrawables(null, null, drawable, null);

                        // Missing text assets are set INVISIBLE so the row keeps its shape. The
                        // star rating uses GONE instead, and a missing icon is shrunk to 1 px
                        // wide until an ad with an icon comes.
                        if (ad.getBody() == null) {
                            mNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                        } else {
                            mNativeAdView.getBodyView().setVisibility(View.VISIBLE);
                            ((TextView) mNativeAdView.getBodyView()).setText(ad.getBody());
                        }

                        if (ad.getCallToAction() == null) {
                            mNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                        } else {
                            mNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                            ((Button) mNativeAdView.getCallToActionView()).setText(ad.getCallToAction());
                        }

                        if (ad.getIcon() == null) {
                            View iconView = mNativeAdView.getIconView();
                            if (iconView != null) {
                                ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                                layoutParams.width = 1;
                                iconView.setLayoutParams(layoutParams);
                            }
                        } else {
                            ((ImageView) mNativeAdView.getIconView()).setImageDrawable(
                                    ad.getIcon().getDrawable());
                            // Gives back the width an earlier ad without an icon took.
                            ViewGroup.LayoutParams iconParams = mNativeAdView.getIconView().getLayoutParams();
                            iconParams.width = getResources().getDimensionPixelSize(R.dimen.ad_icon_size);
                            mNativeAdView.getIconView().setLayoutParams(iconParams);
                            mNativeAdView.getIconView().setVisibility(View.VISIBLE);
                        }

                        if (ad.getPrice() == null) {
                            mNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
                        } else {
                            mNativeAdView.getPriceView().setVisibility(View.VISIBLE);
                            ((TextView) mNativeAdView.getPriceView()).setText(ad.getPrice());
                        }

                        if (ad.getStore() == null) {
                            mNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
                        } else {
                            mNativeAdView.getStoreView().setVisibility(View.VISIBLE);
                            ((TextView) mNativeAdView.getStoreView()).setText(ad.getStore());
                        }

                        if (ad.getStarRating() == null) {
                            mNativeAdView.getStarRatingView().setVisibility(View.GONE);
                        } else {
                            ((RatingBar) mNativeAdView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
                            mNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                        }

                        if (ad.getAdvertiser() == null) {
                            mNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                        } else {
                            ((TextView) mNativeAdView.getAdvertiserView()).setText(ad.getAdvertiser());
                            mNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);

                            Log.e("AdvertiserView", "populateNativeAd: " + ad.getAdvertiser());
                        }

                        // setNativeAd comes after every asset view is registered and filled, as
                        // the Google Mobile Ads SDK expects the asset views to be set before the
                        // ad is attached.
                        mNativeAdView.setNativeAd(ad);

                        MediaContent mediaContent = ad.getMediaContent();

                        // Video lifecycle callbacks are attached only when the media content holds
                        // video.
                        if (mediaContent != null && mediaContent.hasVideoContent()) {
                            mediaContent.getAspectRatio();
                            mediaContent.getVideoController().setVideoLifecycleCallbacks(new AdVideoCallbacks());
                        }
                    }

                    break;
                default:
                    break;
            }

            // 隐藏骨架屏加载效果，恢复原视图
            if (adCallback != null) {
                ((FragmentAdHolder) adCallback).fragment.hideShimmerLoader();
            }

            // By the time this runs, hideShimmerLoader has put the container back in the
            // hierarchy. The reused adView may still be a child of this container from the
            // previous ad, so removeAllViews detaches it first; adding it again while attached
            // would throw IllegalStateException.
            mAdNativeContainer.removeAllViews();
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mAdNativeContainer.addView(adView, layoutParams);
            // 更新展现广告的最后一次
            lastAdTime = System.currentTimeMillis();
            // Finds the media view by id inside the container, so this has to come after addView.
            mAdNativeContainer.findViewById(R.id.bp).setVisibility(getAdVisibility());

            // The dismiss listener is set before show so that it is already in place when the ad
            // is shown.
            adResult.dismissListener = new AdDismissListener(this);
            // 显示广告

            AdManager.Holder.INSTANCE.show(adResult);
        }
    }

    /**
     * 加载效果
     */
    public ViewSkeletonScreen shimmerLoader;

    /**
     * Undoes the swap made in initView: stops the shimmer, then puts the original container back
     * at its cached index with its stored layout params. Nothing happens when no skeleton was made
     * or the swap never took place (sourceParentView null); a second call removes and re-inserts
     * the same container at the same place.
     */
    public final void hideShimmerLoader() {
        ViewSkeletonScreen skeleton = shimmerLoader;
        if (skeleton != null) {
            View targetView = skeleton.viewReplacer.targetView;
            if (targetView instanceof ShimmerLayout) {
                ((ShimmerLayout) targetView).stopShimmerAnimation();
            }
            ViewReplacer replacer = skeleton.viewReplacer;
            ViewGroup sourceParent = replacer.sourceParentView;
            if (sourceParent != null) {
                sourceParent.removeView(replacer.currentView);
                replacer.sourceParentView.addView(replacer.sourceView, replacer.sourceViewIndexInParent, replacer.sourceViewLayoutParams);
                replacer.currentView = replacer.sourceView;
                // Clearing targetView means a later call finds no ShimmerLayout and does not touch
                // the old skeleton.
                replacer.targetView = null;
            }
        }
    }


    @Override
    public void onDestroy() {

        // Both the loader and the subscription can be null, when initView returned early or the
        // place is disabled, hence the checks.
        if (nativeAdController != null) {
            nativeAdController.release();
        }

        if (removeAdSubscription != null) {
            AppExecutors.instance.unsubscribe(removeAdSubscription);
        }

        super.onDestroy();
    }

    /**
     * 广告展示时的回调
     */
    public interface AdViewHolder {

    }
}
