/*
 * Adds pull-to-refresh and load-more to ListView. onTouchEvent resizes the header container from
 * finger moves, divided by OFFSET_RATIO, while the list is at its top. On release it either calls
 * startRefresh, which holds the header at the content's layout height and calls onRefresh, or
 * collapses the header. The footer is attached once in setAdapter, and both onScroll and footer
 * clicks go through startLoadMore. The host must call stopRefresh and stopLoadMore, because
 * nothing else clears refreshing, and only setPullLoadEnable(false) also clears loading.
 */
package com.telrivia.admin.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrivia.admin.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载更多的ListView
 * 
 * The header (xlistview_header) is the first header view; its height follows the finger and a
 * release past the content height refreshes. The footer (xlistview_footer) is added with the
 * adapter; reaching it, or tapping it, loads more while loading is enabled.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {
	// 下拉距离与手指移动距离之比
	private static final float OFFSET_RATIO = 1.8f;

	/**
	 * May stay null; startRefresh and startLoadMore then change state without calling back.
	 */
	private RefreshListener listener;
	/**
	 * -1 means no baseline for the current gesture; every release or cancel sets it back.
	 */
	private float lastY = -1;
	/**
	 * Set once a move has resized the header, so the release can be turned into a cancel instead
	 * of an item click.
	 */
	private boolean pulling;

	private LinearLayout headerView;
	// 可见高度由它的高度决定
	private View headerContainer;
	/**
	 * Its layout-param height is the threshold: past it a release refreshes, and a refresh holds
	 * the header at exactly this height.
	 */
	private View headerContent;
	private TextView headerHint;
	private TextView headerTime;
	private ImageView headerArrow;
	private ProgressBar headerProgress;
	private boolean refreshEnable = true;
	private boolean refreshing;

	private View footerView;
	private View footerContent;
	private TextView footerHint;
	private ProgressBar footerProgress;
	/**
	 * Keeps repeated setAdapter calls from adding the footer a second time.
	 */
	private boolean footerAdded;
	/**
	 * Starts false, so the footer content stays hidden and nothing loads until
	 * setPullLoadEnable(true).
	 */
	private boolean loadEnable;
	private boolean loading;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		headerView = new LinearLayout(context);
		headerContainer = inflater.inflate(R.layout.xlistview_header, headerView, false);
		// The container starts at height 0 inside its LinearLayout wrapper, so the header is
		// invisible until setHeaderHeight changes its layout params.
		headerView.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		headerContent = headerView.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		headerArrow = (ImageView) headerView.findViewById(R.id.xlistview_header_arrow);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
		addHeaderView(headerView, null, false);

		// Inflated against this list only so its layout params resolve; it is not attached until
		// setAdapter.
		footerView = inflater.inflate(R.layout.xlistview_footer, this, false);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerContent.setVisibility(GONE);
		footerView.setOnClickListener(this);

		// Registers the list as its own scroll listener so onScroll can start load-more.
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部视图放在最后
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnable = enable;
		// While a refresh is running, the header stays open until stopRefresh collapses it.
		if (!enable && !refreshing) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnable = enable;
		if (!enable) {
			loading = false;
		}
		footerContent.setVisibility(enable ? VISIBLE : GONE);
		// Brings the progress and hint in line with the current loading flag, e.g. showing
		// progress again if a load is still pending.
		setFooterLoading(loading);
	}

	public void setXListViewListener(RefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * 结束刷新，收起头部
	 */
	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			// The time label only changes when a refresh actually ran; the header is reset either
			// way.
			headerTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
		}
		setHeaderState(false);
		setHeaderHeight(0);
	}

	/**
	 * 结束加载更多
	 */
	public void stopLoadMore() {
		loading = false;
		setFooterLoading(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no recorded DOWN only sets the baseline here, so its delta is 0.
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int height = headerHeight();
			// The header may grow only from the top of the list; once it is open, upward moves
			// (negative delta) also shrink it.
			if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (height > 0 || deltaY > 0)) {
				// Example: height 0 and a 90 px downward move gives 90 / 1.8 = 50. From 50, a 180
				// px upward move gives 50 - 100 = -50, clamped to 0.
				setHeaderHeight(Math.max(0, (int) (height + deltaY / OFFSET_RATIO)));
				setHeaderState(headerHeight() > headerContent.getLayoutParams().height);
				// Pins the list at position 0 so the growing header stays in view.
				setSelection(0);
				pulling = true;
				// Consumes the move so the list does not scroll as well.
				return true;
			}
			break;
		// Every action value other than DOWN and MOVE, including UP and CANCEL, ends the gesture.
		default:
			lastY = -1;
			if (pulling) {
				// 下拉结束，不当作点击
				pulling = false;
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			if (refreshEnable && !refreshing && headerHeight() > headerContent.getLayoutParams().height) {
				startRefresh();
			} else if (!refreshing) {
				setHeaderHeight(0);
				setHeaderState(false);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startRefresh() {
		refreshing = true;
		setHeaderHeight(headerContent.getLayoutParams().height);
		headerArrow.setVisibility(INVISIBLE);
		headerProgress.setVisibility(VISIBLE);
		headerHint.setText(R.string.xlistview_header_hint_loading);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		// The loading flag keeps repeated onScroll calls from requesting more than once per
		// pending load.
		if (!loadEnable || loading) {
			return;
		}
		loading = true;
		setFooterLoading(true);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	/**
	 * ready为true时提示松开刷新
	 */
	private void setHeaderState(boolean ready) {
		headerProgress.setVisibility(INVISIBLE);
		headerArrow.setVisibility(VISIBLE);
		headerArrow.setRotation(ready ? 180 : 0);
		headerHint.setText(ready ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
	}

	private int headerHeight() {
		// Reads the layout-param height, not the measured one, so the value just set is seen
		// before any layout pass.
		return headerContainer.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
		params.height = height;
		headerContainer.setLayoutParams(params);
	}

	private void setFooterLoading(boolean on) {
		footerProgress.setVisibility(on ? VISIBLE : GONE);
		footerHint.setVisibility(on ? GONE : VISIBLE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 有数据且底部可见时加载更多
		if (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoadMore();
		}
	}

	/**
	 * 刷新与加载更多的回调
	 */
	public interface RefreshListener {
		void onRefresh();

		void onLoadMore();
	}
}
