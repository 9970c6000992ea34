/*
 * Shows a permission guide on devices whose Build.BRAND contains one of four brand substrings,
 * compared in lower case. The first match picks a display label. If the stored reminder flag is
 * still on, it builds a Dialog with that label highlighted in the text and makes visible only the
 * instruction row for that label. The buttons share one PermissionGuideClickListener, which reads
 * guideDialog and context back from this object, so both fields are set only when the dialog is
 * actually shown.
 */
package com.mivinex.pingke.appwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivinex.pingke.common.util.SettingsStore;

public class PermissionGuideDialog {
	private final String tag = getClass().getName();

	Dialog guideDialog;

	Context context;

	private String brand = android.os.Build.BRAND;

	private View.OnClickListener buttonListener = new PermissionGuideClickListener(this);

	/**
	 * Opens the system details page for this package. A failure to start it, such as no matching
	 * activity, is caught and printed.
	 */
	final void openAppSettings(Context context) {
		try {
			Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri pkgUri = Uri.fromParts("package", context.getPackageName(), null);
			intent.setData(pkgUri);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts a vendor permission screen by explicit component. On devices without that screen, the
	 * start throws and the exception is caught.
	 */
	final void openMiuiPermissionSettings(Context context) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings",
					"com.miui.securitycenter.permission.PermMainActivity");
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 对指定的4个品牌做特殊处理
	 */
	public void showGuideIfNeeded(Context context) {
		// Each check lowercases BRAND, so the brand string's case does not matter.
		if ((brand.toLowerCase().contains("xiaomi") || brand.toLowerCase()
				.contains("vivo"))
				|| brand.toLowerCase().contains("oppo")
				|| brand.toLowerCase().contains("huawei")) {
			String b;
			if (brand.toLowerCase().contains("xiaomi")) {
				b = "小米";
			} else if (brand.toLowerCase().contains("vivo")) {
				b = "VIVO";
			} else if (brand.toLowerCase().contains("oppo")) {
				b = "OPPO";
			} else if (brand.toLowerCase().contains("huawei")) {
				b = "HUAWEI";
			} else {
				b = "";
			}

			if (SettingsStore.isXmRemind(context)) {
				this.context = context;
				// show runs before setContentView, and a Dialog accepts content while it is
				// already showing.
				guideDialog = new Dialog(context);
				guideDialog.setCancelable(true);
				guideDialog.setCanceledOnTouchOutside(false);
				guideDialog.show();
				guideDialog.setContentView(2130903090);

				// A transparent window background, so only the layout's own drawing shows.
				guideDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(0));
				Button guideKnowButton = (Button) guideDialog
						.findViewById(2131296527);
				Button guideButton = (Button) guideDialog
						.findViewById(2131296526);
				guideKnowButton.setOnClickListener(buttonListener);
				guideButton.setOnClickListener(buttonListener);

				TextView textView = (TextView) guideDialog
						.findViewById(2131296519);
				textView.setText(Html.fromHtml("尊敬的"
						+ "<font color='#f09f43'>" + b + "</font>"
						+ "用户<br>请对七彩来显进行" + "<font color='#f09f43'>通话授权</font>"));

				LinearLayout miuiLine = (LinearLayout) guideDialog
						.findViewById(2131296521);
				LinearLayout huaweiLine = (LinearLayout) guideDialog
						.findViewById(2131296522);
				LinearLayout vivoLine = (LinearLayout) guideDialog
						.findViewById(2131296524);
				LinearLayout oppoLine = (LinearLayout) guideDialog
						.findViewById(2131296523);

				// Rows that do not match keep the visibility the layout gave them.
				if (b.equals("小米")) {
					miuiLine.setVisibility(View.VISIBLE);
				} else if (b.equals("VIVO")) {
					vivoLine.setVisibility(View.VISIBLE);
				} else if (b.equals("OPPO")) {
					oppoLine.setVisibility(View.VISIBLE);
				} else if (b.equals("HUAWEI")) {
					huaweiLine.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
