/*
 * Screen for choosing which installed apps are stored as allowed apps, or for allowing all of
 * them. initView wires the list, reads the stored all-apps flag into the check box and, after
 * showProgress, runs AppListLoader on an io thread, with the result going to AppsListConsumer and
 * failures to AppsLoadErrorHandler on the main thread. Taps on rows toggle single apps, and the
 * check box sets every app at once. Leaving through the toolbar arrow or Back calls saveSelection,
 * which writes the preferences and reports RESULT_OK when the stored choice changed.
 */
package com.dradatro.app.anyvpn.ui.proxyapps;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.any.vpn.R;
import app.vpn.client.core.ui.BaseActivity;

import app.util.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppsManagerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.mk)
    public RecyclerView recyclerView;
    @BindView(R.id.e2)
    public CheckBox checkAllApp;

    /**
     * Mirrors the check-all box. It starts from the stored flag and is raised only by the check
     * box itself, while a row tap can only lower it.
     */
    public boolean allSelected;

    public List<AppInfo> apps;
    public AppListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.a8;
    }

    @Override
    public int getTitleResId() {
        return R.string.m6;
    }

    @Override
    public void initView() {
        // Saving happens before finish, so the result code is set while the activity is still
        // finishing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSelection();
                finish();
            }
        });

        apps = new ArrayList<>();
        // The adapter is given this same list instance, which starts out empty.
        adapter = new AppListAdapter(R.layout.ei, apps);
        adapter.packageManager = getPackageManager();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new AppsListObserver());

        checkAllApp.setOnClickListener(this);
        // With nothing stored yet, the default is true, meaning all apps.
        allSelected = AppUtils.getPref("app.allowed.apps.flag", true);
        checkAllApp.setChecked(allSelected);

        showProgress();
        AppListLoader loader = new AppListLoader(this);
        // The loader is used as a Callable, so fromCallable runs it on the io scheduler. observeOn
        // hands the outcome to the consumer or the error handler on the main thread.
        Observable.fromCallable(loader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppsListConsumer(this), new AppsLoadErrorHandler(this));
    }

    /**
     * Detects row taps through a GestureDetector inside a touch listener instead of through click
     * listeners on the rows.
     */
    public class AppsListObserver extends RecyclerView.SimpleOnItemTouchListener {
        /**
         * Because onSingleTapUp returns true, onTouchEvent is true only on the up event of a
         * completed tap, and scrolls and long presses return false.
         */
        public final GestureDetector detector = new GestureDetector(AppsManagerActivity.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        /**
         * A tap on a row toggles that app; unticking one also unticks "All apps".
         */
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View row = rv.findChildViewUnder(e.getX(), e.getY());
            if (detector.onTouchEvent(e) && row != null) {
                int position = rv.getChildAdapterPosition(row);
                AppInfo app = apps.get(position);
                app.selected = !app.selected;
                // With &=, a tap can only clear the flag. For example, if all are ticked and one
                // is unticked, the flag becomes false. Ticking that app again leaves it false
                // until the check box itself is pressed.
                allSelected &= app.selected;
                checkAllApp.setChecked(allSelected);
                adapter.notifyItemChanged(position);
            }
            // Returning false never steals the gesture, so scrolling and the rows' own touch
            // handling go on as normal.
            return false;
        }
    }

    /**
     * Sets RESULT_OK if the all-apps flag differs from the stored one, if a newly ticked package
     * was not stored before, or if the count of ticked packages differs from the stored count. For
     * example, stored {a,b} and ticked {a,c} flags c, while stored {a,b} and ticked {a} differ in
     * size.
     */
    public final void saveSelection() {
        boolean newAllChecked = allSelected;
        boolean oldAllChecked = AppUtils.getPref("app.allowed.apps.flag", true);
        if (oldAllChecked != newAllChecked) {
            setResult(RESULT_OK);
        }
        AppUtils.putPref("app.allowed.apps.flag", allSelected);
        // In all-apps mode the stored package set is deleted, and any error from that removal is
        // swallowed. The method then finishes and returns before the per-app comparison.
        if (allSelected) {
            Context context = AppUtils.appContext;
            try {
                AppUtils.getPrefs(context).edit().remove("app_list").apply();
            } catch (Throwable e) {
            }
            finish();
            return;
        }

        Set<String> oldSelected = AppUtils.getAllowedApps(AppUtils.appContext);
        Set<String> selected = new HashSet<>();
        for (AppInfo app : apps) {
            if (app.selected) {
                selected.add(app.applicationInfo.packageName);
                if (!oldSelected.contains(app.applicationInfo.packageName)) {
                    setResult(RESULT_OK);
                }
            }
        }
        if (oldSelected.size() != selected.size()) {
            setResult(RESULT_OK);
        }
        // An empty choice is stored as this app's own package. For example, no ticks results in
        // {own package}, so the stored set is never empty.
        if (selected.isEmpty()) {
            selected.add(getPackageName());
        }
        Context context = AppUtils.appContext;
        try {
            // Any failure while writing the set is swallowed, and the earlier result code stays as
            // set.
            AppUtils.getPrefs(context).edit().putStringSet("app_list", selected).apply();
        } catch (Throwable e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Saving runs before super, which finishes the activity.
        saveSelection();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Runs for the check-all box. It copies the box's new state to every app and to allSelected,
     * then redraws all rows.
     */
    @Override
    public void onClick(View v) {
        boolean selected = checkAllApp.isChecked();
        for (AppInfo app : apps) {
            app.selected = selected;
        }
        allSelected = selected;
        adapter.notifyDataSetChanged();
    }
}
