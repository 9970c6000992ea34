/*
 * Shows the stored pictures of one photo type in a grid and opens PhotoDetailsActivity on a tap.
 * While the type is not flagged as its last page, it also offers a paid unlock of more pictures.
 * Rows come from a cursor queried in createLoader, which is wrapped together with a CursorLoader
 * in CursorLoaderAdapter. The unlock button and the grid footer share unlockClickListener, and
 * titleListener becomes the scroll listener. submitPicCount requests more pictures through
 * PhotoListCallback, and unlockSuccess and consumePoints show and record a charge.
 */
package com.mivinex.pingke.module.photo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.dialog.CountdownDialog;
import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;
import com.mivinex.pingke.appwidget.view.CustomTitle;
import com.mivinex.pingke.appwidget.view.ScrollToBottomListener;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.pingke.db.PictureInfoDbHelper;
import com.mivinex.pingke.frame.activity.BaseGridActivity;
import com.mivinex.pingke.frame.activity.CursorLoaderAdapter;
import com.mivinex.pingke.frame.activity.LoaderHost;
import com.mivinex.pingke.model.vo.PhotoTypeInfo;
import com.mivinex.plugin.call.common.util.BitmapUtils;

public class PhotoGridActivity extends BaseGridActivity {
	private Cursor cursor;
	PhotoTypeInfo typeInfo;
	private CustomTitle titleView;
    private PhotoGridAdapter cursorAdapter;
    private ImageView unlockButton;

    int currentPosition = 0;

    /**
     * Registered by initAdapter only while the type is not flagged as its last page.
     */
    private ScrollToBottomListener titleListener = new MoreActionListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate because createLoader and initAdapter both dereference
		// typeInfo. It must be set before anything in the base class reaches them.
		this.typeInfo = (PhotoTypeInfo) getIntent().getSerializableExtra("photo_type_info");

		super.onCreate(savedInstanceState);

		titleView = (CustomTitle) getLayoutInflater().inflate(R.layout.pk_title_layout_photogrid, null);
		showExtraView(titleView);
		titleView.setTitleText(typeInfo.name);
		titleView.setCustomTitleListner(new GridActionListener(this));

		unlockButton = (ImageView)findViewById(R.id.btn_more);
		// For a free type the button keeps its layout-default visibility and gets no listener.
		if (!typeInfo.isFree) {
            unlockButton.setVisibility(View.VISIBLE);
            unlockButton.setOnClickListener(unlockClickListener);
        }
		// A single 6 dp value sets the grid's top and bottom padding and both item spacings.
		final int itemMargin = BitmapUtils.dipToPx(getApplicationContext(), 6);

        getGridView().setPadding(0, itemMargin, 0, itemMargin);
		getGridView().setHorizontalSpacing(itemMargin);
		getGridView().setVerticalSpacing(itemMargin);

		initAdapter();
	}
	
	
	@Override
	protected void onGridItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent i = new Intent(this, PhotoDetailsActivity.class);
		// PhotoDetailsActivity runs the same img_type_id query with no sort order, so position is
		// used as its starting page.
		i.putExtra("img_pos", position);
		i.putExtra("photo_type_info", typeInfo);
		startActivity(i);
	}

	final void initAdapter() {
		// A type flagged as the last page gets no footer listener or scroll listener, and its
		// unlock button is hidden. Otherwise both point at the unlock handlers.
		if (SettingsStore.isImageIsLast(getApplicationContext(),
				String.valueOf(typeInfo.id))) {
			super.setIsLastPage(true);
			unlockButton.setVisibility(View.GONE);
		} else {
			super.setIsLastPage(false);

			this.setFooterClickListener(this.unlockClickListener);
			this.setScrollListener(this.titleListener);
		}
	}

    final void initViews() {
    	// Asks to unlock the next 9 pictures at a cost of unlockImgBean points, only while the
    	// type is not flagged as its last page.
    	if (!SettingsStore.isImageIsLast(getApplicationContext(),
				String.valueOf(typeInfo.id))) {
	        MultiButtonDialog dialog = new MultiButtonDialog(this);
	        dialog.show();
	        dialog.setIconVisibility(View.GONE);
	        dialog.setTitleText("还没看过瘾，解锁下9张图片");
	        dialog.setSubtitle("需要消耗" + typeInfo.unlockImgBean + "积分");
	        dialog.showDualButtons(getString(R.string.btn_ok_text), getString(R.string.btn_cancel_text));
	        dialog.setLeftClickListener(new CancelBuyClickListener(this, dialog));
	        dialog.setRightClickListener(new DialogCancelListener(this, dialog));
    	}
    }

     final void submitPicCount() {
        // Passes the type id and the grid's current item count. The same activity object is later
        // given to ServerApi.cancelRequest in onDestroy.
        ServerApi.getNextImageList(typeInfo.id, getGridView().getCount(), this, new PhotoListCallback(this));
    }

    final void unlockSuccess(long integral) {
	    // A zero or negative balance shows no dialog.
	    if (integral > 0) {
	        final CountdownDialog dialog = new CountdownDialog(this);
	        dialog.showWithCountdown("开启成功", "积分余额:" + integral);
	        dialog.setPrimaryClickListener(new DismissClickListener(this, dialog));
	    }
    }

    /**
     * Set by a field initializer, so it already exists when onCreate gives it to the unlock button
     * and initAdapter gives it to the footer.
     */
    View.OnClickListener unlockClickListener = new MoreOnClickListener(this);


	void consumePoints(long integralCount) {
        // Zero or negative amounts skip the write; otherwise updateCharm gets the member id from
        // SettingsStore.
        if (integralCount > 0L) {
            PersonDbHelper dbHelper = new PersonDbHelper(
                    getApplicationContext());
            long mid = SettingsStore.getMid(getApplicationContext());
            dbHelper.updateCharm(mid, integralCount);
        }
    }

    @Override
	protected LoaderHost createLoader() {
		String proj = "img_type_id=" + typeInfo.id;
		CursorLoader loader = new CursorLoader(getApplicationContext(),
	                PictureInfoDbHelper.CONTENT_URI, null, proj, null, null);

        // A second, direct query supplies the cursor the adapter starts with; the CursorLoader
        // uses the same selection.
        this.cursor = getContentResolver().query(
                PictureInfoDbHelper.CONTENT_URI, null, proj, null, null);

        this.cursorAdapter = new PhotoGridAdapter(this, this.cursor, false);
        return new CursorLoaderAdapter(loader, this.cursorAdapter, this);
	}

	@Override
	protected void onDestroy() {
        // Closes the direct cursor and cancels requests made with this activity. It then releases
        // the adapter's loader before the base teardown.
        if (this.cursor != null && !this.cursor.isClosed()) {
            this.cursor.close();
        }
    	ServerApi.cancelRequest(this);
    	if (this.cursorAdapter != null) {
    		this.cursorAdapter.releaseLoader();
    	}
		super.onDestroy();
	}
	
}
