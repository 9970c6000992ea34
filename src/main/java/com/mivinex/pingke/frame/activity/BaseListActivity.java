/*
 * List screen built on the titled fragment activity. onCreate puts base_list_view_activity into
 * the content area and finds its list. It then asks the subclass for a LoaderHost, runs its init,
 * attaches its adapter, and sends item clicks to a ListItemClickListener built with this activity.
 * refresh reloads that loader.
 */
package com.mivinex.pingke.frame.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivinex.pingke.R;

public abstract class BaseListActivity extends BaseTitleFragmentActivity {
	private TextView emptyTextView = null;
	private ProgressBar progressBar = null;
	private ListView listView = null;
	private LoaderHost dataLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_list_view_activity);
		emptyTextView = (TextView) this.findViewById(R.id.empty_show);
		progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);
		listView = (ListView) this.findViewById(R.id.list_view);
		// The list view is assigned before createLoader runs, so getListView already returns it
		// inside createLoader.
		dataLoader = createLoader();
		dataLoader.init();
		listView.setAdapter(dataLoader.getAdapter());
		listView.setOnItemClickListener(new ListItemClickListener(this));
	}
	protected abstract void onListItemClick(AdapterView<?> parent, View view,
			int position, long id);

	public void refresh() {
		if (dataLoader != null)
			dataLoader.reload();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public ListView getListView() {
		return listView;
	}

	protected abstract LoaderHost createLoader();

	
}
