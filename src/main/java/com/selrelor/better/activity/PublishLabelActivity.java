/*
 * Shows a list of post labels to choose from; the post composer opens it with request code 10. The
 * adapter is built in initViews, before the label request that initData starts, and refreshLabels
 * later passes it the loaded list.
 */
package com.selrelor.better.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.selrelor.better.R;
import com.selrelor.better.activity.adapter.PublishLabelAdapter;
import com.selrelor.better.api.ApiClient;
import com.selrelor.better.bean.PublishLabelBean;
import com.selrelor.better.ui.PhotoBaseActivity;

import java.util.List;

/**
 * 描述：选择标签
 */
public class PublishLabelActivity extends PhotoBaseActivity {

    private ListView labelList;

    private PublishLabelAdapter labelAdapter;

    List<PublishLabelBean> labels;

    private final int modeFirst = 1;

    private final int modeSecond = 2;

    @Override
    protected void initViews(Bundle state) {
        setContentView(R.layout.activity_publish_label);
        super.initViews(state);

        // Turns the back button into a plain "取消" (cancel) text.
        tvBack.setBackgroundColor(Color.TRANSPARENT);
        tvBack.setText("取消");
        tvTitle.setText("选择标签");
        labelList = (ListView) findViewById(R.id.lv_publish_select_label);
        labelAdapter = new PublishLabelAdapter(this, labelHandler, labels);
        labelList.setAdapter(labelAdapter);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

    }

    /**
     * Created as a field initializer, so it already exists when initViews passes it to the
     * adapter.
     */
    Handler labelHandler = new PublishLabelHandler(this);

    /**
     * A null or empty result leaves the labels already shown.
     */
    final void refreshLabels() {
        if (labels != null && labels.size() != 0) {
            labelAdapter.setLabels(labels);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        ApiClient.fetchPublishLabels(PublishLabelActivity.this, new PublishLabelCallback(
            this));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

}
