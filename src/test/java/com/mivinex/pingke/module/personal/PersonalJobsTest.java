/*
 * Opens the profile, phone binding, photo, gift-list and web-help screens as the app does, against
 * the backend held by SignedInTest. Screens named by class go through IntentRouter from the
 * application context and are built from the intent it started. openProfile also waits for the
 * account number to show, which marks the profile as loaded. Phone binding always sends a code
 * first and waits until the server records it, then submits that code or a wrong one. Further
 * tests cover a saved photo with an effect, a claimed gift, the login-gift days and binding a
 * phone through the web bridge.
 */
package com.mivinex.pingke.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.TextView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.appwidget.dialog.ActionDialog;
import com.mivinex.pingke.appwidget.dialog.MultiButtonDialog;
import com.mivinex.pingke.common.util.IntentRouter;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.pingke.model.vo.Person;
import com.velmemex.ccd.QclxApp;
import com.velmemex.ccd.SignedInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Profile, bind phone, picture, gifts and web pages, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = QclxApp.class)
public class PersonalJobsTest extends SignedInTest {
	/** Opens a screen by class name, as IntentRouter does for a server-sent page. */
	private <T extends Activity> T openByName(Class<T> screen) {
		// Starts the screen through the router, then asserts the started intent names it before
		// building it.
		IntentRouter.startActivityByName(app, screen.getName());
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private PersonalActivity openProfile() throws InterruptedException {
		PersonalActivity profile = openByName(PersonalActivity.class);
		TextView account = profile.findViewById(R.id.account_value);
		// The account label shows the server user's mid only after the profile finished loading,
		// so later assertions wait on it.
		waitFor(() -> String.valueOf(user.mid).equals(account.getText().toString()));
		return profile;
	}

	@Test
	public void profileShowsTheServerAccount() throws InterruptedException {
		// Values set on the server-side user before opening are what the profile fetches; gold
		// appears in pingbi_number and integral in strawberry_number.
		user.gold = 88;
		user.integral = 120;
		PersonalActivity profile = openProfile();
		assertEquals("88", ((TextView) profile.findViewById(R.id.pingbi_number)).getText().toString());
		assertEquals("120", ((TextView) profile.findViewById(R.id.strawberry_number)).getText().toString());
	}

	private void sendCode(PersonalActivity profile, String phone) throws InterruptedException {
		profile.phoneEdit.setText(phone);
		profile.sendCodeButton.performClick();
		// The server records a code per phone once the request arrives, which is how the test
		// knows the send went through.
		waitFor(() -> server.smsCode(phone) != null);
	}

	@Test
	public void bindPhoneWithTheSmsCode() throws InterruptedException {
		PersonalActivity profile = openProfile();
		// Clicking the phone text shows the bind controls used by sendCode.
		profile.utelText.performClick();
		sendCode(profile, "13800138000");
		profile.codeEdit.setText(server.smsCode("13800138000"));
		profile.submitButton.performClick();
		waitFor(() -> "13800138000".equals(profile.utelText.getText().toString()));
		assertEquals("13800138000", server.user(user.mid).phone);
		assertEquals(app.getString(R.string.p_bind_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bindPhoneWrongCodeAndPhoneBoundBefore() throws InterruptedException {
		// A second server user already owns 13900139000, so binding that number later is refused.
		server.newUser().phone = "13900139000";
		PersonalActivity profile = openProfile();
		profile.utelText.performClick();
		sendCode(profile, "13800138001");
		// A wrong code yields the invalid-code toast and the test then retries with the taken
		// number.
		profile.codeEdit.setText("x");
		profile.submitButton.performClick();
		waitFor(() -> app.getString(R.string.p_unvalid_code).equals(ShadowToast.getTextOfLatestToast()));
		sendCode(profile, "13900139000");
		profile.codeEdit.setText(server.smsCode("13900139000"));
		profile.submitButton.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActionDialog);
		// After the ActionDialog the signed-in user still has no phone on the server.
		assertEquals(null, server.user(user.mid).phone);
	}

	@Test
	public void setPhotoAppliesAnEffectAndSaves() throws Exception {
		PersonalActivity profile = openProfile();
		// Writes a 40×40 PNG and stores its path as the person's picture, so the photo screen has
		// an image to edit.
		File face = new File(app.getCacheDir(), "face.png");
		try (FileOutputStream out = new FileOutputStream(face)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Person person = new PersonalInfoStore(app).loadPerson();
		person.pictureUrl = face.getPath();
		new PersonDbHelper(app).updatePerson(person);
		profile.findViewById(R.id.imageView1).performClick();
		ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
		// The profile starts the photo screen for result with request 1002.
		assertEquals(1002, started.requestCode);
		SetPhotoActivity photo = Robolectric.buildActivity(SetPhotoActivity.class, started.intent).setup().get();
		photo.findViewById(R.id.menu_btn).performClick();
		photo.findViewById(R.id.menu_item_three_icon).performClick();
		// Menu item three produces a new file whose path ends up in photoPath; the test waits
		// until it exists on disk.
		waitFor(() -> photo.photoPath != null && new File(photo.photoPath).exists());
		photo.findViewById(R.id.save_button).performClick();
		// Saving returns result 1003 and writes that path as the stored person's picture.
		assertEquals(1003, shadowOf(photo).getResultCode());
		assertEquals(photo.photoPath, new PersonalInfoStore(app).loadPerson().pictureUrl);
	}

	@Test
	public void giftListClaimsAGiftAndOpensTheLoginGifts() throws InterruptedException {
		// Loads the person from the server and turns the login gift on before the list is built,
		// so the list holds five gifts.
		new PersonalInfoStore(app).updateFromServer();
		SettingsStore.setLoginGift(app, true);
		GainGiftListActivity gifts = openByName(GainGiftListActivity.class);
		ListView list = gifts.findViewById(R.id.giftlist);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		gifts.adapter.getView(0, null, list).findViewById(R.id.gift_action_btn).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof MultiButtonDialog);
		TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.panel_title);
		assertEquals("新手礼包奖励：", title.getText().toString());
		// Claiming row 0 shows the reward dialog and records gift 1 for the user on the server.
		assertTrue(server.user(user.mid).giftsClaimed.contains(1L));

		gifts.adapter.getView(1, null, list).findViewById(R.id.gift_action_btn).performClick();
		ShadowActivity.IntentForResult login = shadowOf(gifts).getNextStartedActivityForResult();
		// Row 1 instead starts the login-gift page for result with request 1001.
		assertEquals(1001, login.requestCode);
		ContinueLoginGiftActivity days = Robolectric.buildActivity(ContinueLoginGiftActivity.class, login.intent).setup().get();
		TextView day1 = days.findViewById(R.id.cl_day1_text);
		waitFor(() -> "第一天".equals(day1.getText().toString()));
	}

	@Test
	public void helpPageBindsAPhoneThroughTheScriptBridge() throws InterruptedException {
		PersonalActivity profile = openProfile();
		profile.findViewById(R.id.btn_faq).performClick();
		Intent page = shadowOf(profile).getNextStartedActivity();
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		assertEquals(app.getString(R.string.web_help), ((TextView) web.findViewById(R.id.title)).getText().toString());
		// Calls the bridge method the page's script would call, which shows the phone fields on
		// the web activity.
		new WebViewJsBridge(web, web).bindPhoneNumber();
		web.phoneEdit.setText("13700137000");
		web.sendCodeButton.performClick();
		waitFor(() -> server.smsCode("13700137000") != null);
		web.codeEdit.setText(server.smsCode("13700137000"));
		web.submitButton.performClick();
		waitFor(() -> app.getString(R.string.inputting_tel_success).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("13700137000", server.user(user.mid).phone);
	}
}
