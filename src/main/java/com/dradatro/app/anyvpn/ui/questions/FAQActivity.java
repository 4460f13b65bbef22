/*
 * Shows the FAQ as an expandable list. initData reads a title array and an answer array from
 * resources and builds one FaqGroup per title. It then attaches a FaqAdapter holding those groups
 * to faqListView, which ButterKnife binds in onCreate.
 */
package com.dradatro.app.anyvpn.ui.questions;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.any.vpn.R;

import app.vpn.client.core.ui.BaseActivity;
import app.vpn.client.core.ui.faq.FaqGroup;

import java.util.ArrayList;
import java.util.List;

public final class FAQActivity extends BaseActivity {
    @BindView(R.id.gy)
    public ExpandableListView faqListView;

    @Override
    public int getLayoutId() {
        return R.layout.a5;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getTitleResId() {
        return R.string.lw;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        Resources resources = getResources();
        String[] group = resources.getStringArray(R.array.g);
        List<FaqGroup> groups = new ArrayList<>();

        String[] childrenArray = resources.getStringArray(R.array.f);
        int index = 0;
        // Pairs title i with answer i as its only child. For example, titles {Q1, Q2} with answers
        // {A1, A2} give Q1→[A1] and Q2→[A2]. The answer array needs at least as many entries as
        // the titles or the indexing throws, and extra answers are ignored.
        for (String groupName : group) {
            FaqGroup faqGroup = new FaqGroup(groupName);
            groups.add(faqGroup);

            String child = childrenArray[index];
            List<String> children = new ArrayList<>();
            children.add(child);
            faqGroup.children = children;

            index++;
        }
        FaqAdapter adapter = new FaqAdapter();
        adapter.groups = groups;
        faqListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
