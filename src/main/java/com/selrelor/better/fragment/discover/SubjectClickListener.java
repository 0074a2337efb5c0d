/*
 * Opens the subject details screen when a subject row's title area is tapped, passing the
 * subject's id and the title captured when the row was bound.
 */
package com.selrelor.better.fragment.discover;

import android.view.View;

import com.selrelor.better.activity.discover.SubjectDetailsActivity;
import com.selrelor.better.bean.discover.SubjectList;

class SubjectClickListener implements View.OnClickListener {

    private final WeiboListAdapter owner;
    private final SubjectList subject;
    private final String title;

    SubjectClickListener(WeiboListAdapter weiboListAdapter, SubjectList subjectList, String string) {
        this.owner = weiboListAdapter;
        subject = subjectList;
        title = string;
    }

    public void onClick(View v) {
        // subject is read without a null check; the adapter builds this listener only for a
        // non-null subject.
        SubjectDetailsActivity.start(owner.context, subject.id, title);
    }
}
