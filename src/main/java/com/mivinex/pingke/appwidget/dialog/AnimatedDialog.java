package com.mivinex.pingke.appwidget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.util.AnimationFactory;
import com.mivinex.plugin.call.common.util.BitmapUtils;

/**
 * Blur dialog that slides in the title, images and message and fades in both buttons on every
 * show().
 */
public class AnimatedDialog extends BlurDialog {
    private TextView titleText;
    private ImageView topImage;
    private ImageView bottomImage;
    private TextView messageText;
    private Button primaryButton;
    private Button secondaryButton;

    private AnimationFactory animationFactory;
    private TranslateAnimation slideInAnimation;
    private AlphaAnimation fadeInAnimation;
    /**
     * The parent activity we are calling from
     */
    private Activity parentActivity;

    public AnimatedDialog(Activity activity) {
        super(activity);
        this.parentActivity = activity;
    }

    /**
     * Start the view animations for the dialog as they've been prepared in {@link #onCreate(android.os.Bundle)}
     */
    private void startAnimations() {
        // The same animation instances are shared, so the four views move together.
        titleText.startAnimation(slideInAnimation);
        topImage.startAnimation(slideInAnimation);
        bottomImage.startAnimation(slideInAnimation);
        messageText.startAnimation(slideInAnimation);
        primaryButton.startAnimation(fadeInAnimation);
        secondaryButton.startAnimation(fadeInAnimation);
    }

    /**
     * Has no effect before onCreate, which first runs inside show(), because primaryButton is
     * still null.
     */
    public void setPrimaryClickListener(View.OnClickListener listener) {
        if (null != primaryButton) {
            primaryButton.setOnClickListener(listener);
        }
    }

    /**
     * Set the text of the primary button
     *
     * @param text
     */
    public void setPrimaryText(String text) {
        // Not null-guarded, so it can only be called after onCreate.
        primaryButton.setText(text);
        // Hide the secondary button when this function is used
        secondaryButton.setVisibility(View.GONE);
    }

    public void setSecondaryClickListener(View.OnClickListener listener) {
        if (null != secondaryButton) {
            secondaryButton.setOnClickListener(listener);
        }
    }

    /**
     * Set the text of the secondary button.
     *
     * @param text
     */
    public void setSecondaryText(String text) {
        // When using this function make sure we can show the secondary button
        secondaryButton.setVisibility(View.VISIBLE);
        // A later setPrimaryText call hides this button again, so the order of calls decides
        // whether it is shown.
        secondaryButton.setText(text);
    }

    /**
     * Sets the message to display
     *
     * @param msg
     */
    public void setMessage(String msg) {
        messageText.setText(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the view
        setContentView(R.layout.dialog_animated_main);
        // Get the views
        titleText = (TextView) findViewById(R.id.animated_title);
        topImage = (ImageView) findViewById(R.id.animated_image_left);
        bottomImage = (ImageView) findViewById(R.id.animated_image_right);
        messageText = (TextView) findViewById(R.id.animated_message);
        primaryButton = (Button) findViewById(R.id.animated_dismiss);
        secondaryButton = (Button) findViewById(R.id.animated_ok);
        // Animation factory
        animationFactory = new AnimationFactory();
        // -80 so the animation start  there off view
        slideInAnimation = animationFactory.createTranslateAnimation(0, 0, -BitmapUtils.dipToPx(parentActivity, 80), 0, 500, 0, 2);
        fadeInAnimation = animationFactory.createAlphaAnimation(0, 1, 500, 0, 2);
    }

    @Override
    public void show() {
        // Animations start after super.show() because the views are looked up in onCreate, which
        // show() triggers the first time.
        super.show();
        // Here we start the animations
        startAnimations();
    }
}
