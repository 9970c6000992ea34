/*
 * Full-screen preview of a theme file with its background image, both taken from intent extras. It
 * shows a progress dialog and starts previewing with sound on, passing its callback. On destroy it
 * releases the preview manager and clears the layout when one is set.
 */
package com.mivinex.pingke.module.theme;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.mivinex.pingke.common.util.DialogManager;
import com.mivinex.pingke.frame.activity.BaseActivity;
import com.mivinex.plugin.call.CallThemeManager;
import com.mivinex.plugin.call.ThemeViewCallback;

public class ThemePreviewActivity extends BaseActivity {

    RelativeLayout previewLayout;
    private ThemeViewCallback downloadListener = new ThemePreviewViewCallback(this);
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        
        String filePath = getIntent().getStringExtra("theme_path");
        String bgPath = getIntent().getStringExtra("image_path");

        // The dialog is kept in progressDialog so it can be closed once the preview reports back.
        progressDialog =  DialogManager.getInstance().showProgressDialog(this, getString(2131165459), false);

        // A missing extra is passed on as null.
        CallThemeManager.getInstance(this).previewTheme(filePath,bgPath,true,downloadListener);
    }

    @Override
    protected void onDestroy() {
        // release runs before the layout is cleared and before super.onDestroy.
        CallThemeManager.getInstance(this).release();
        if(previewLayout!=null){
            previewLayout.destroyDrawingCache();
            previewLayout.removeAllViews();
            previewLayout=null;
        }
        super.onDestroy();
    }
}
