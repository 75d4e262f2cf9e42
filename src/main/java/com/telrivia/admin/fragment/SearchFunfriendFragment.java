/*
 * Searches for friends by nickname and shows the matches in a list. onCreateView binds the title
 * bar, the search box, the loading view and the list. onActivityCreated then attaches a text
 * watcher, an adapter, an item-click listener and the click handlers. Tapping the title's right
 * text sends a non-empty nickname to the shop service, with a callback that holds this fragment.
 * The adapter, result list and loading view are package-visible, so helpers in this package can
 * reach them.
 */
package com.telrivia.admin.fragment;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrivia.admin.R;
import com.telrivia.admin.api.ApiManager;
import com.telrivia.admin.listener.FriendAdapter;
import com.telrivia.admin.model.OrderInfo;
import com.telrivia.admin.util.StringUtil;
import com.telrivia.admin.util.ToastUtil;
import com.telrivia.admin.widget.PublicLoadingProgess;
import com.telrivia.admin.widget.xlistview.XListView;

import java.util.List;

public class SearchFunfriendFragment extends BaseFragment implements View.OnClickListener {
	private EditText searchEdit;
	private ImageView backIv;
	ImageView cancelIv;
	private TextView searchTv;
	private XListView resultList;
	PublicLoadingProgess loadingView;
	FriendAdapter adapter;
	List <OrderInfo> results;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_funfriend,
				container, false);
		backIv = (ImageView) view.findViewById(R.id.public_title_back_iv);
		searchEdit = (EditText) view.findViewById(R.id.search_edit);
		cancelIv = (ImageView) view.findViewById(R.id.cancel_tv);
		searchTv = (TextView) view.findViewById(R.id.public_title_right_tv);
		loadingView =(PublicLoadingProgess) view.findViewById(R.id.public_loading_progress);
		resultList=(XListView) view.findViewById(R.id.public_xlistview);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupList();
	}

	private void setupList() {
		// searchWatcher is a field initializer, so it already exists here even though it is
		// declared at the end of the class.
		searchEdit.addTextChangedListener(searchWatcher);
		
		resultList.setDivider(null);
		resultList.setDividerHeight(1);
		// Pull-to-load and pull-to-refresh are both off, so the list has no paging and shows only
		// what a single search returns.
		resultList.setPullLoadEnable(false);
		resultList.setPullRefreshEnable(false);
		adapter=new FriendAdapter(getActivity());
		resultList.setAdapter(adapter);
		resultList.setOnItemClickListener(new SearchItemClickListener(this));
		
		backIv.setOnClickListener(this);
		cancelIv.setOnClickListener(this);
		searchTv.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_title_back_iv:
			getActivity().onBackPressed();
			break;
			
		case R.id.public_title_right_tv:
			String nickname=searchEdit.getText().toString();
			// A blank box shows a hint toast and sends no request.
			if(StringUtil.isEmpty(nickname)){
				ToastUtil.showToast(R.string.fun_search_hint);
				return ;
			}
			searchFriends(nickname);
			break;
		case R.id.cancel_tv:
			// Clearing the text also notifies searchWatcher, because a TextWatcher fires on
			// setText.
			searchEdit.setText("");
			break;
		default:
			break;
		}
	}
	
	private void searchFriends(String nickname){
		// Each tap sends a new request; the callback holds this fragment.
		ApiManager.getInstance().getShopService().searchFriends(nickname, new SearchFunfriendCallback(this));
	}
	
	private TextWatcher searchWatcher=new SearchTextWatcher(this);
	
}
