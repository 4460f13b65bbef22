/*
 * Checks connectivity by fetching a test address. A tap on the button layout or the title hides
 * the button text, shows a progress bar and runs the HTTP request off the main thread. The outcome
 * comes back on the main thread to success and error listeners that hold this fragment; the
 * success listener also receives the time the request started.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.any.vpn.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import core.mvp.base.contract.Presenter;
import d.vpn.app.common.net.HttpRequest;
import app.util.AppUtils;
import d.l.a.b.l.mvp.BaseFragment;
import d.l.a.b.l.mvp.PresenterBase;
import app.ui.home.listeners.ConnectPresenter;
import app.ui.home.listeners.ConnectView;
import d.vpn.app.common.ui.home.TestErrorListener;
import d.vpn.app.common.ui.home.TestSuccessListener;

/**
 * Test the vpn connection
 */

public class TestConnectionFragment extends BaseFragment implements ConnectView {

    @BindView(R.id.dj)
    public FrameLayout btnLayout;
    @BindView(R.id.in)
    public ImageView ivCheckIcon;
    @BindView(R.id.ly)
    public ProgressBar progressBar;
    @BindView(R.id.r0)
    public TextView tvCheckBtn;
    @BindView(R.id.r1)
    public TextView tvCheckTitle;

    @Override
    public Presenter createPresenter() {
        return new PresenterBase<>();
    }

    @Override
    public Presenter getPresenter() {
        // getPresenterBase comes from BaseFragment; callers get null unless that presenter is a
        // ConnectPresenter.
        PresenterBase presenter = getPresenterBase();
        if (presenter instanceof ConnectPresenter) {
            return presenter;
        } else {
            return null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.c4;
    }

    @Override
    public void initView() {
    }

    @OnClick({R.id.dj, R.id.r1})
    public void onViewClicked(View view) {
        // Both bound ids start the same test.
        switch (view.getId()) {
            case R.id.dj:
            case R.id.r1:
                tvCheckBtn.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                long testTime = System.currentTimeMillis();
                // The address comes from the api.test.url preference, with a built-in default when
                // it is unset. HttpRequest serves as the Callable for fromCallable, so the request
                // runs only once subscribed, on the io scheduler.
                HttpRequest request = new HttpRequest(AppUtils.getPref("api.test.url", "https://www.google.com"), null);
                // 请求测试地址，并在回调中显示结果
                Observable.fromCallable(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TestSuccessListener(this, testTime)
                        , new TestErrorListener(this));
                break;
            default:
                break;

        }
    }
}
