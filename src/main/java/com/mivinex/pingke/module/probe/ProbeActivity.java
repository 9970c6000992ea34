/*
 * Screen showing the game list together with the photos and ring buttons. The list is filled from
 * GameListManager's cache when it has entries, otherwise from a server fetch. It is reloaded on
 * resume after a finished download sets needRefresh. The activity owns state shared with its
 * helper classes: the adapter's backing list, the running downloads keyed by URL, and the packages
 * launched since the last stop. onDestroy cancels every running download.
 */
package com.mivinex.pingke.module.probe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.frame.activity.BaseTitleActivity;
import com.mivinex.pingke.model.vo.GameListInfo;
import com.mivinex.pingke.module.personal.WebViewActivity;
import com.mivinex.pingke.module.photo.PhotoActivity;
import com.mivinex.plugin.statistics.MivinexAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProbeActivity extends BaseTitleActivity implements View.OnClickListener{
	
	private static final String TAG = ProbeActivity.class.getName();
	private TextView btnPhotos, tipView, btnRing, tvEmpty;
	ListView listView;
	private List<GameListInfo> gameList;
	GameListAdapter adapter;
	/**
	 * Keyed by file URL, so a second download click on the same game is ignored. DownloadTask2
	 * removes an entry when its copy completes or when the server returns no stream.
	 */
	Map<String, DownloadTask2> downloadTasks;
	/**
	 * Packages opened since the last onStop. A package in this list is not launched again until
	 * the activity stops.
	 */
	List<String> launchedPackages;
	private GameListManager gameManager;
	/**
	 * Set by DownloadTask2 once a file is passed to the installer, so the install flags are
	 * rebuilt when the user comes back to this screen.
	 */
	boolean needRefresh = false;
	private ProbeListener listener = new ProbeListenerImpl(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_probe);
		setTitleText("探索");
		btnPhotos = (TextView)findViewById(R.id.btn_photos);
		btnPhotos.setOnClickListener(this);
		tipView = (TextView)findViewById(R.id.tip_text);
		tipView.setOnClickListener(this);
		tvEmpty = (TextView)findViewById(R.id.empty);
		listView = (ListView)findViewById(R.id.list);
		btnRing = (TextView)findViewById(R.id.btn_ring);
		btnRing.setOnClickListener(this);
		needRefresh = false;
		downloadTasks = new HashMap<String, DownloadTask2>();
		launchedPackages = new ArrayList<String>();
		gameList = new ArrayList<GameListInfo>();
		adapter = new GameListAdapter(this, gameList);
		listView.setAdapter(adapter);
		loadGameList();
		boolean isShowTip = SettingsStore.isSoftwareBtnStatus(this);
		if (isShowTip) {
			tipView.setVisibility(View.VISIBLE);
		}else {
			tipView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onDestroy() {
		if (downloadTasks.size() > 0) {
			for (DownloadTask2 task : downloadTasks.values()) {
				if (task != null) {
					task.cancel();
				}
			}
		}
		if (adapter != null) {
			adapter.release();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (needRefresh) {
			loadGameList();
		}
	}

	void showGameList(List<GameListInfo> games){
		if (games.size() > 0) {
			// If the first entry is flagged hidden, the whole list view is hidden and the previous
			// rows stay in the backing list.
			if (!games.get(0).isHide) {
				gameList.clear();
				for (int i = 0; i < games.size(); i++) {
					gameList.add(games.get(i));
				}
				listView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
				// The listener is attached only once a visible list has been shown, so row clicks
				// before that do nothing.
				adapter.setListener(listener);
			}else {
				listView.setVisibility(View.GONE);
			}
		}
	}
	
	private void loadGameList(){
		gameManager = GameListManager.getInstance(this);
		List<GameListInfo> cachedGames = gameManager.loadCachedGames();
		// A non-empty cache is shown without any server request. The network is used only when the
		// cache is missing or empty.
		if ((cachedGames!=null)&&(cachedGames.size() > 0)) {
			showGameList(cachedGames);
		}
		else{
			gameManager.fetchGames(this,new ListLoadCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_photos:
			MivinexAgent.reportPage(ProbeActivity.this, "btn_where_photos");
			openActivity(PhotoActivity.class);
			break;
		case R.id.btn_ring:
			Intent intent = new Intent(this,WebViewActivity.class);
			intent.putExtra("url", "http://m.tones.example/friend/e8367000e82c479f");
			intent.putExtra("type", 6);
			startActivity(intent);
			MivinexAgent.reportPage(ProbeActivity.this, "page_ring");
			break;
		default:
			break;
		}
	}
	
	void setItemButtonText(int position, String text){
		try {
			// only rows currently on screen have a view to update
			int firstVisiblePos = listView.getFirstVisiblePosition();
			// The upper bound is the total item count, not the last visible row, so rows below the
			// screen are filtered out by the null check on getChildAt. For example, position 12
			// with first visible 10 targets child 2.
			int lastVisiblePos = listView.getCount();
			if (position - firstVisiblePos >= 0 && position<lastVisiblePos) {
				View view = listView.getChildAt(position - firstVisiblePos);
				if (view != null) {
					Button button = (Button)view.findViewById(R.id.action_button);
					button.setText(text);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void reportEvent(String tag, String packageName, String name){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("packge", packageName);
		map.put("name", name);
		MobclickAgent.onEvent(this, tag, map);
	}
	
	@Override
    protected void onStop() {
	    super.onStop();
	    // Clearing this list lets each game be launched once more after the user leaves and
	    // returns.
	    launchedPackages.clear();
    }
}
