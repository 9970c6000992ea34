/*
 * Opens the feedback, notification centre, message, settings and menu screens the way the app
 * starts them, then asserts on server records, toasts, dialogs and the next started activity.
 * Screens launched through IntentRouter from the application context are picked up from the
 * application's shadow, while screens started by another screen come from that screen's shadow;
 * next chooses between them and builds the result. Feedback tests read what the backend (server,
 * from SignedInTest) stored. The notification test seeds the notification table first, then
 * follows one entry through detail and message pages back to its target. The menu test calls the
 * popup's click handler directly with a synthetic view.
 */
package com.mivinex.pingke.module.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.util.IntentRouter;
import com.mivinex.pingke.db.NotificationTableHelper;
import com.mivinex.pingke.model.vo.Notification;
import com.mivinex.pingke.module.personal.PersonalActivity;
import com.mivinex.pingke.module.personal.PopupDropList;
import com.velmemex.ccd.QclxApp;
import com.velmemex.ccd.SignedInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Feedback, notification centre, message page, settings and menus, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = QclxApp.class)
public class MoreJobsTest extends SignedInTest {
	/** The next screen the app started from this context, built and shown. */
	private <T extends Activity> T next(Activity from, Class<T> screen) {
		// A null source means the start came from the application context, as
		// IntentRouter.startActivityByName does here; otherwise the start is read from the given
		// screen.
		Intent intent = from == null ? shadowOf(app).getNextStartedActivity() : shadowOf(from).getNextStartedActivity();
		// Fails early when a different screen was started, before building it.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private PersonalActivity openProfile() {
		IntentRouter.startActivityByName(app, PersonalActivity.class.getName());
		return next(null, PersonalActivity.class);
	}

	private FeedBackActivity openFeedback() {
		PersonalActivity profile = openProfile();
		profile.findViewById(R.id.btn_feedback).performClick();
		return next(profile, FeedBackActivity.class);
	}

	@Test
	public void feedbackIsSent() throws InterruptedException {
		FeedBackActivity feedback = openFeedback();
		feedback.contentEdit.setText("铃声太小");
		feedback.findViewById(R.id.btn_feedback_submit).performClick();
		// Sending is asynchronous, so the test waits for the success toast before reading the
		// server.
		waitFor(() -> app.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()));
		// The newest server feedback record is the last in the list, and its "COMMENT" holds the
		// typed text; the edit box is emptied afterwards.
		assertEquals("铃声太小", server.feedback().get(server.feedback().size() - 1).get("COMMENT"));
		assertEquals("", feedback.contentEdit.getText().toString());
	}

	@Test
	public void emptyFeedbackIsRefused() throws InterruptedException {
		// Counting records before the click proves a refused submit adds none.
		int sent = server.feedback().size();
		FeedBackActivity feedback = openFeedback();
		feedback.contentEdit.setText("   ");
		feedback.findViewById(R.id.btn_feedback_submit).performClick();
		// A refusal leaves nothing to wait for, so the test sleeps briefly and then runs the main
		// looper's queued work before checking the toast.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.not_null_tip), ShadowToast.getTextOfLatestToast());
		assertEquals(sent, server.feedback().size());
	}

	/**
	 * Builds a notification whose order follows its id and whose dHomeUrl holds FeedBackActivity's
	 * class name, so following the notice should route to the feedback screen.
	 */
	private static Notification notice(long id, int type, String content) {
		Notification n = new Notification();
		n.aId = id;
		n.aType = type;
		n.aOrder = (int) id;
		n.aName = "通知" + id;
		n.aContent = content;
		n.dShowContent = content;
		n.dLeftTxt = "去看看";
		n.dRightTxt = "关闭";
		n.dShowType = 2;
		n.dHomeUrl = FeedBackActivity.class.getName();
		return n;
	}

	@Test
	public void notificationCentreOpensSelectsAndDeletes() throws InterruptedException {
		NotificationTableHelper table = new NotificationTableHelper(app);
		table.replaceAll(Arrays.asList(notice(1, 4, "新主题上线"), notice(2, 3, "活动")));
		IntentRouter.startActivityByName(app, ShowNotificationActivity.class.getName());
		ShowNotificationActivity centre = next(null, ShowNotificationActivity.class);
		ListView list = centre.findViewById(R.id.activity_notification_list);
		assertEquals(2, list.getAdapter().getCount());

		// Clicks position 0 with id 1; that row is the "新主题上线" notice, as the message page's
		// content shows.
		list.performItemClick(null, 0, 1);
		NotificationDetailActivity detail = next(centre, NotificationDetailActivity.class);
		// The detail page finishes itself at once and starts ShowMessageActivity from the
		// application context, hence the null source on the next line.
		assertTrue(detail.isFinishing());
		ShowMessageActivity message = next(null, ShowMessageActivity.class);
		assertEquals("新主题上线", ((TextView) message.findViewById(R.id.tv_show_content_msg)).getText().toString());
		message.findViewById(R.id.tv_left_text).performClick();
		assertEquals(FeedBackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		Button selectAll = centre.findViewById(R.id.btn_lbs_select_all);
		// Select-all turns the button into its cancel label, and deleting afterwards must empty
		// both the adapter and the stored table.
		selectAll.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.cancel_selectall), selectAll.getText().toString());
		centre.findViewById(R.id.btn_lbs_delete_selected).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getAdapter().getCount());
		assertTrue(table.queryAll(100).isEmpty());
	}

	@Test
	public void settingsAboutAndMenus() {
		// The router resolves the short name "SettingActivity" to the settings screen.
		IntentRouter.startActivityByName(app, "SettingActivity");
		SettingActivity settings = next(null, SettingActivity.class);
		settings.findViewById(R.id.tv_about).performClick();
		TextView version = ShadowDialog.getLatestDialog().findViewById(R.id.about_version_text);
		assertTrue(version.getText().toString().startsWith("版本："));
		ShadowDialog.getLatestDialog().findViewById(R.id.about_close_button).performClick();
		// The about dialog opened from settings is no longer showing once its close button is
		// clicked.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		PersonalActivity profile = openProfile();
		profile.findViewById(R.id.btn_about).performClick();
		TextView aboutText = ShadowDialog.getLatestDialog().findViewById(R.id.textView4);
		assertTrue(aboutText.getText().toString().startsWith("版本："));

		View anchor = profile.findViewById(R.id.btn_faq);
		// The popup menu is shown at the FAQ button, then its onClick gets a bare view carrying
		// the feedback id, which exercises the menu's id dispatch without inflating its item
		// layout.
		PopupDropList menu = new PopupDropList(profile);
		menu.showAt(anchor);
		View item = new View(profile);
		item.setId(R.id.feedback);
		menu.onClick(item);
		assertEquals(FeedBackActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
	}
}
