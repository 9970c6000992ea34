/*
 * Shows photo types in a two-column grid and decides, on each tap, whether a type opens at once,
 * asks for points first, or must fetch its pictures from the server. On start the type list is
 * read from a cache file, then replaced by the server's list through PicTypeListCallback, which
 * also rewrites the cache. Fetching goes through loadPicsForType and PicTypeUnlockCallback. That
 * callback stores the pictures, deducts points, marks the type with lockPicType and opens the
 * grid.
 */
package com.mivinex.pingke.module.photo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.dialog.CountdownDialog;
import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;
import com.mivinex.pingke.appwidget.view.CustomTitle;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.network.ServerApi;
import com.mivinex.pingke.common.util.DialogManager;
import com.mivinex.pingke.common.util.FileUtils;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.pingke.db.PictureInfoDbHelper;
import com.mivinex.pingke.frame.activity.BaseGridActivity;
import com.mivinex.pingke.frame.activity.LoaderHost;
import com.mivinex.pingke.model.vo.PhotoTypeInfo;
import com.mivinex.plugin.statistics.MivinexAgent;

import java.util.List;

public class PhotoActivity extends BaseGridActivity {
	/**
	 * PhotoActivityInitializer.init creates this list and hands the same object to
	 * PhotoTypeAdapter. Replacing the reference would leave the adapter showing the old list, so
	 * it is only changed in place.
	 */
	List<PhotoTypeInfo> typeList;
    PhotoTypeAdapter photoAdapter;

    private final String picTypeFileName = "picType.dat";

    CustomTitle titleView;
    /**
     * Set only when no cached list could be shown; PicTypeListCallback cancels it when the server
     * replies.
     */
    ProgressDialog progressDialog = null;

    void openPhotoGrid(PhotoTypeInfo type) {
        Intent intent = new Intent(this, PhotoGridActivity.class);
        intent.putExtra("photo_type_info", type);
        startActivity(intent);
    }

    /**
     * Sets isLock on the entry at position, rewrites the whole list to picType.dat and redraws.
     * Once isLock is set, later taps skip the unlock dialog and the adapter hides the overlay.
     */
    void lockPicType(int position) {
        typeList.get(position).isLock = true;
        FileUtils.writeObjectToFile(FileUtils.getFileCacheDir(),
                picTypeFileName, typeList);
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Zero or negative amounts skip the database write; a positive amount goes to updateCharm with
     * the member id read from SettingsStore.
     */
    void consumePoints(long integralCount) {
        if (integralCount > 0L) {
            PersonDbHelper dbHelper = new PersonDbHelper(getApplicationContext());
            long mid = SettingsStore.getMid(getApplicationContext());
            dbHelper.updateCharm(mid, integralCount);
        }
    }
    @Override
    protected void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.typeList.size() <= position) {
            Logger.d(className, "setOnPageClickLstener pagerList size error");
            return;
        }

        final PhotoTypeInfo type = this.typeList.get(position);
        MivinexAgent.reportFlow(this, "photo_type_click", String.valueOf(type.id), null);
        
        final PictureInfoDbHelper dbHelper = new PictureInfoDbHelper(
				getApplicationContext());
        int count = dbHelper.countByTypeId(type.id);
        // Branch order matters. A type flagged as the last page opens at once, and a paid type not
        // yet marked isLock asks for confirmation. Otherwise 9 or more stored pictures open the
        // grid, and fewer trigger a fetch. Example: a free type with 3 stored pictures fails the
        // first three checks and calls loadPicsForType.
        if (SettingsStore.isImageIsLast(getApplicationContext(), String
               .valueOf(type.id))) {
            openPhotoGrid(type);
    	} else if (!type.isLock && !type.isFree && type.unlockTypeBean > 0) {
            final MultiButtonDialog dialog = new MultiButtonDialog(this);
            dialog.show();
            dialog.setIconVisibility(View.GONE);
            dialog.setTitleText("“" + type.name + "”");
            dialog.setSubtitle("需要消耗" + type.unlockTypeBean + "积分");
            dialog.setPrimaryText("开启");

            dialog.setPrimaryClickListener(new UnlockDialogClickListener(this, position, type, dbHelper, dialog));
        } else if (count >= 9) {
            openPhotoGrid(type);
        } else {
        	loadPicsForType(position, type, dbHelper);
        }
    }
    
	@Override
	protected LoaderHost createLoader() {
		return new PhotoActivityInitializer(this);
	}   

    final void loadPicsForType(int position, PhotoTypeInfo type, PictureInfoDbHelper dbHelper) {
       final ProgressDialog dialog = DialogManager.getInstance()
               .showProgressDialog(this, getString(R.string.loading), true);
        //获取高清壁纸
        ServerApi.unlockImageType(
                type.id,
                this,
                new PicTypeUnlockCallback(this, dbHelper, type, position, dialog));
    }
    
    void unlockTypeSuccess(PhotoTypeInfo type, long integral) {
        CountdownDialog dialog = new CountdownDialog(this);
        dialog.showWithCountdown("开启成功", "积分余额:" + integral);
        dialog.setPrimaryClickListener(new OpenTypeDialogClickListener(this, dialog, type));
    }

    void savePicTypes(List<PhotoTypeInfo> photoTypes) {
        FileUtils.writeObjectToFile(FileUtils.getFileCacheDir(),
                picTypeFileName, photoTypes);
    }

    /**
     * Copies into the existing list instead of reassigning it, because the adapter holds this same
     * list.
     */
    final void updateTypeList(List<PhotoTypeInfo> types) {
        typeList.clear();
        for (int i = 0; i < types.size(); i++) {
        	typeList.add(types.get(i));
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * A cached list, if there is one, is shown at once with no progress dialog; the server request
     * is made in both cases.
     */
    final void initAdapter() {
        if (!initViews()) {
            this.progressDialog = DialogManager.getInstance()
                    .showProgressDialog(this, getString(R.string.loading), true);
        }
        ServerApi.getImageTypeList(this, new PicTypeListCallback(this));
    }

    /**
     * Returns false when the cache read yields null or an empty list, or throws, so initAdapter
     * shows the progress dialog.
     */
    private boolean initViews() {
        try {
            List<PhotoTypeInfo> types = (List<PhotoTypeInfo>) FileUtils.readObjectFromFile(FileUtils.getFileCacheDir() + picTypeFileName);
            if(types!=null && types.size()>0){
                updateTypeList(types);
                return true;
            }  

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
