/*
 * Pull-to-refresh on the city list clears the search box, then refetches cities from the server;
 * load-more does nothing.
 */
package com.telrivia.admin.fragment;

import com.telrivia.admin.widget.xlistview.XListView;

class CityRefreshListener implements XListView.RefreshListener {

    final CityFragment fragment;

    CityRefreshListener(CityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.searchEdit.setText("");

        fragment.fetchCitiesFromServer();
    }

    @Override
    public void onLoadMore() { }
}
