/*
 * Builds a paged grid screen. onCreate puts common_grid_view_activity into the inherited content
 * area, then initViews finds the OverGridView container and its inner grid. initAdapter then asks
 * the subclass for a DataProvider, starts its first load and binds its adapter. Footer text,
 * last-page state and the scroll-to-bottom listener are passed to the container, and refreshData
 * restarts both the provider and the container.
 */
package com.mivinex.pingke.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivinex.pingke.appwidget.view.OverGridView;
import com.mivinex.pingke.appwidget.view.ScrollToBottomListener;

/**
 * 功能说明: 基本GridActivity,带有列表刷新,滚动到底部加载功能
 * 
 * 
 */
public abstract class BaseGridActivity extends BaseFragmentActivity {
	public final String TAG = BaseGridActivity.class.getName();
	private TextView emptyText = null;
	private ProgressBar progressBar = null;
	private GridView gridView = null;
	private OverGridView gridViewContainer;
	private ListAdapter adapter;
	private DataProvider dataProvider;

	public void setFooterClickListener(View.OnClickListener clickListener) {
		// Like the other container setters, this uses gridViewContainer without a null check, so
		// it works only after onCreate has run initViews.
		this.gridViewContainer.setFooterClickListener(clickListener);
	}

	/**
	 * item点击
	 * 
	 * @param parent
	 * @param v
	 * @param position
	 * @param id
	 */
	protected abstract void onGridItemClick(AdapterView<?> parent, View v,
			int position, long id);

	/**
	 * 设置滚动加载事件监听
	 * 
	 * @param listener
	 */
	protected void setScrollToBottomListener(ScrollToBottomListener listener) {
		this.gridViewContainer.setScrollToBottomListener(listener);
	}

	public void setFooterText(String footText) {
		this.gridViewContainer.setFooterText(footText);
	}

	/**
	 * 设置是否是最后一页
	 * 
	 * @param isLast
	 */
	protected void setLastPage(boolean isLast) {
		this.gridViewContainer.setIsLast(isLast);
	}

	/**
	 * 初始化数据适配器和数据提供器
	 * 
	 * @return
	 */
	protected abstract DataProvider createDataProvider();

	public GridView getGridView() {
		return this.gridView;
	}

	private void initAdapter() {
		// Relies on initViews having set gridView; the adapter is read from the provider right
		// after loadData is called.
		dataProvider = this.createDataProvider();
		dataProvider.loadData();
		adapter = dataProvider.getAdapter();
		gridView.setAdapter(adapter);
	}


	private void initViews() {
		gridViewContainer = (OverGridView) this
				.findViewById(R.id.gridViewContainer);
		gridView = this.gridViewContainer.getGridView();
		emptyText = (TextView) this.findViewById(R.id.cuatom_list_empty_view);
		progressBar = (ProgressBar) this
				.findViewById(R.id.cuatom_list_progress_bar);
		// Item clicks go through a GridItemClickHandler that is given this activity.
		gridView.setOnItemClickListener(new GridItemClickHandler(this));
	}

	protected void showProgress() {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}

	}

	public void hideProgress() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}

	}

	public void refreshData() {
		// Both steps are null-guarded, so refreshData does nothing before onCreate has built the
		// provider and the views.
		if (dataProvider != null) {
			dataProvider.refresh();
		}
		if (null != gridViewContainer) {
			gridViewContainer.reset();
		}
	}

	protected ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_grid_view_activity);
		// initViews must run before initAdapter, because initAdapter calls setAdapter on the grid
		// that initViews finds.
		initViews();
		initAdapter();
	}



}
