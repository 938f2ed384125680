/*
 * Restarts the member search on every edit of the fragment's search box. It takes the trimmed text
 * as the keyword, empties the list shown by the adapter and goes back to page 0 with loadMode 0.
 * It then shows the checking text in the footer and sends a new memberList request.
 */
package com.selnetor.fragment;

import android.text.Editable;

import com.selnetor.R;
import com.selnetor.controller.parent.BaseApplication;
import com.selnetor.controller.network.RequestTasks;
import com.selnetor.view.widget.BaseTextWather;

class MemberSearchWatcher extends BaseTextWather {

    final BigBossFragment fragment;

    MemberSearchWatcher(BigBossFragment param) {
        this.fragment = param;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming means an input of "  ab " searches for "ab", and a box holding only spaces
        // gives an empty keyword.
        this.fragment.searchKeyword = this.fragment.searchEdit.getText().toString().trim();
        // The list is emptied and the adapter notified at once, so rows for the old keyword are
        // gone before any new reply arrives.
        this.fragment.dataList.clear();
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.currentPage = 0;
        this.fragment.resetPageParams();
        this.fragment.loadMode = 0;
        this.fragment.pullDownView.notifyDidMore(BaseApplication.getInstance().getResources().getString(R.string.checking));
        RequestTasks.requestWithDefault("method=memberList", this.fragment.params, this.fragment.memberQuery.callback, this.fragment.friendsListResult);
        return;
    }
}
