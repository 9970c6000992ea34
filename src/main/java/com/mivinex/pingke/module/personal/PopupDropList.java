/*
 * Shows a drop-down menu in a PopupWindow and routes its item clicks to other screens. The
 * constructor inflates the menu layout, registers this object as the click listener for each item
 * and the cancel button, and creates the window. showAt anchors the window to a view and dismiss
 * closes it. Item clicks start the matching activity; home and personal add
 * FLAG_ACTIVITY_CLEAR_TOP, and feedback, notifications and FAQ also report a page event. Only the
 * cancel button dismisses the window; item clicks leave it open.
 */
package com.mivinex.pingke.module.personal;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivinex.pingke.R;
import com.mivinex.plugin.call.common.util.BitmapUtils;
import com.mivinex.plugin.statistics.MivinexAgent;
import com.mivinex.pingke.module.home.HomeActivity;
import com.mivinex.pingke.module.more.FeedBackActivity;
import com.mivinex.pingke.module.more.ShowNotificationActivity;

public class PopupDropList implements View.OnClickListener {
    private static final String TAG = PopupDropList.class.getName();

    private TextView homeItem;
    private TextView personalItem;
    private TextView notificationItem;
    private TextView faqItem;
    private TextView feedbackItem;

    private Button cancelButton;

    private LayoutInflater inflater;
    private PopupWindow popupWindow;

    /**
     * Used to inflate the layout, read resources and start activities. None of the intents set
     * FLAG_ACTIVITY_NEW_TASK, so an Activity context is expected.
     */
    private Context context;


    public void dismiss() {

        popupWindow.dismiss();

    }

    public void showAt(View v) {
        // The x offset moves the popup right from its anchor. The negative y offset lifts it above
        // the usual position just below the anchor.
        int xOffset = BitmapUtils.dipToPx(context, 10.0f);
        int yOffset = -BitmapUtils.dipToPx(context, 40.0f);
        popupWindow.showAsDropDown(v, xOffset, yOffset);

    }

    public PopupDropList(Context context) {

        if (context == null) {
            // Fails at construction because the inflater, the resources and every later
            // startActivity call need a context.
            throw new NullPointerException("PopupDropList get a Null Context");
        }

        this.context = context;

        inflater = LayoutInflater.from(context);
        // Inflated with a null parent because the PopupWindow hosts the view. Its size therefore
        // comes from the WRAP_CONTENT values given to the window below.
        View view = inflater.inflate(R.layout.drop_down_menu, null);

        homeItem = (TextView) view.findViewById(R.id.home);
        personalItem = (TextView) view.findViewById(R.id.personal);
        faqItem = (TextView) view.findViewById(R.id.faq);
        notificationItem = (TextView) view.findViewById(R.id.push_notification);
        feedbackItem = (TextView) view.findViewById(R.id.feedback);

        homeItem.setOnClickListener(this);
        personalItem.setOnClickListener(this);
        faqItem.setOnClickListener(this);
        notificationItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);


        cancelButton = (Button) view.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);


        popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.spinner_popup_background));
        // With a background drawable set and outside touches enabled, touching outside the popup
        // dismisses it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

    }

    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.cancel_button:
                dismiss();
                break;
            case R.id.home:
                Intent homeIntent = new Intent(context, HomeActivity.class);
                // CLEAR_TOP closes any activities above an existing HomeActivity in the task
                // instead of stacking another copy on top.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(homeIntent);
                break;
            case R.id.personal:
                Intent perIntent = new Intent(context, PersonalActivity.class);
                perIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(perIntent);
                break;
            case R.id.feedback:
                Intent feedIntent = new Intent(context, FeedBackActivity.class);
                context.startActivity(feedIntent);
                MivinexAgent.reportPage(context, "page_feedback");
                break;
            case R.id.push_notification:
                Intent notificationIntent = new Intent(context,
                        ShowNotificationActivity.class);
                context.startActivity(notificationIntent);
                MivinexAgent.reportPage(context, "page_sys_notify");
                break;
            case R.id.faq:
                Intent faqintent = new Intent(context,
                        WebViewActivity.class);
                faqintent.putExtra("url", "http://file.helpcenter.example/help/app_help.html");
                // The FAQ page opens in WebViewActivity with a help URL and a type extra of 4.
                faqintent.putExtra("type", 4);
                context.startActivity(faqintent);
                MivinexAgent.reportPage(context, "page_faq");
            // The faq case has no break and runs into default, which does nothing further.
            default:
                break;
        }
    }

}
