/*
 * Skeleton for a grid screen. onCreate puts base_grid_view_activity into the content area and
 * wires the plain GridView held inside an OverGridView. It then asks the subclass for a
 * LoaderHost, calls its init and attaches its adapter. Item clicks go to a GridItemClickListener
 * holding this activity, and subclasses supply onGridItemClick. Footer text, scroll-to-bottom and
 * last-page state are passed to the OverGridView, and refresh reloads the loader before resetting
 * that view.
 */
package com.mivinex.pingke.frame.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.view.OverGridView;
import com.mivinex.pingke.appwidget.view.ScrollToBottomListener;

public abstract class BaseGridActivity extends BaseFragmentActivity {
	private GridView gridView = null;
	private ListAdapter gridAdapter;
	private TextView emptyTextView = null;
	private ProgressBar progressBar = null;
	private OverGridView gridView2;
	public final String className = BaseGridActivity.class.getName();

	private LoaderHost dataLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_grid_view_activity);
		// initViews must run first, because initAdapter sets the adapter on the gridView that
		// initViews finds.
		initViews();
		initAdapter();
	}

	private void initAdapter() {
		// createLoader is called once, during onCreate, and the loader is initialised before its
		// adapter is read and attached.
		dataLoader = createLoader();
		dataLoader.init();
		gridAdapter = dataLoader.getAdapter();
		gridView.setAdapter(gridAdapter);
	}

	protected abstract LoaderHost createLoader();

	private void initViews() {
		gridView2 = (OverGridView) this.findViewById(R.id.grid_view);

		// The adapter and click listener go on this inner GridView, while footer and paging calls
		// go to the OverGridView wrapper.
		gridView = gridView2.getGridView();
		emptyTextView = (TextView) this.findViewById(R.id.empty_show);
		progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);
		gridView.setOnItemClickListener(new GridItemClickListener(this));

	}

	public void setFooterClickListener(View.OnClickListener listener) {
		gridView2.setFooterClickListener(listener);
	}

	protected abstract void onGridItemClick(AdapterView<?> parent, View view,
			int position, long id);

	protected void setScrollListener(ScrollToBottomListener listener) {
		gridView2.setScrollToBottomListener(listener);
	}

	public void setFooterText(String txt) {
		gridView2.setFooterText(txt);
	}

	protected void setIsLastPage(boolean ilLast) {
		gridView2.setIsLast(ilLast);
	}

	public GridView getGridView() {
		return gridView;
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

	public void refresh() {
		// The loader reloads before the wrapper is reset, and each step is skipped if onCreate has
		// not yet set it.
		if (dataLoader != null)
			dataLoader.reload();
		if (gridView2 != null) {
			gridView2.reset();
		}
	}

	protected ListAdapter getAdapter() {
		return gridAdapter;
	}
}
