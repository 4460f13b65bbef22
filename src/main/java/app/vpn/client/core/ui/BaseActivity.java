/*
 * Base for the app's screens: subclasses supply the layout, an optional title and the two init
 * hooks. A toolbar, when the layout has one, gets an up arrow that acts as back, and a centered
 * spinner can be shown over the content on demand.
 */
package app.vpn.client.core.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.app.any.vpn.R;

/**
 * Sets getLayoutId() as content with its toolbar as the action bar, binds the views, then calls
 * initView() and initData().
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public ProgressBar progressView;

    public abstract int getLayoutId();

    public int getTitleResId() {
        return 0;
    }

    public void initView() {
    }

    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding comes before initView so bound fields are ready there; the toolbar is then
        // looked up by its fixed id.
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // A title id of 0 keeps the default title.
            if (getTitleResId() != 0) {
                setTitle(getTitleResId());
            }
        }
        initView();
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showProgress() {
        // The spinner is created and added to the content only on first use, then reused.
        if (progressView == null) {
            progressView = new ProgressBar(this);
            ((ViewGroup) findViewById(android.R.id.content)).addView(progressView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        progressView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }
}
