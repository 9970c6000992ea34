/*
 * Builds a list screen under the inherited title bar. onCreate adds common_list_view_activity to
 * the content area, asks the subclass for a DataProvider, starts its load, binds its adapter to
 * the list and routes item clicks through ListItemClickHandler.
 */
package com.mivinex.pingke.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 功能说明: 基本ListActivity,继承自FragmentActivity，带有列表刷新功能
 * 
 * 
 */
public abstract class BaseListActivity extends BaseTitleFragmentActivity{
	
	private TextView emptyText=null;
	private ProgressBar progressBar=null; 
	private ListView listView=null;
	private DataProvider dataProvider;

	/**
	 * item点击
	 * @param parent
	 * @param v
	 * @param position
	 * @param id
	 */
	abstract protected void onListItemClick(AdapterView<?> parent, View v, int position, long id);

	/**
	 * 初始化数据适配器和数据提供器
	 * @return
	 */
	abstract protected DataProvider createDataProvider();

	public void refreshData(){
		// Does nothing before onCreate has created the provider.
		if(dataProvider!=null){
		 dataProvider.refresh();
		}
	}



	public ListView getListView(){
    return this.listView;   	
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_list_view_activity);
		emptyText = (TextView) findViewById(R.id.cuatom_list_empty_view);
		progressBar = (ProgressBar) findViewById(R.id.cuatom_list_progress_bar);
		listView=   (ListView) findViewById(R.id.listView);
		// The subclass's createDataProvider runs inside onCreate, after the title bar and list
		// views exist but before any subclass code that follows super.onCreate.
		dataProvider=this.createDataProvider();
		dataProvider.loadData();
		listView.setAdapter(dataProvider.getAdapter());
		listView.setOnItemClickListener(new ListItemClickHandler(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();				
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}
