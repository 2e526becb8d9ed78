/*
 * Setters return this so options chain before showAfter, and every option must be set before show
 * builds the dialog, since show reads rateText, title, starColor, forceMode and upperBound only
 * once. The launch count and disabled flag live in a private preferences file and persist across
 * runs; apart from counting, only disable and the Not Now reset write to it. ratingBar and dialog
 * exist only after show has run, and onClick and the force-mode listener rely on that.
 */
package com.wi.guiddoo.feedbackrating;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * "Rate this app" prompt. showAfter counts the launches and, once there are enough, asks for a
 * star rating unless the user already rated or chose "Never". A rating at or above the upper bound
 * opens the app's store page and goes to the review listener; a lower one goes to the negative
 * review listener, or to a feedback mail to the support address when none is set. In force mode a
 * high rating acts at once, without the Ok button.
 */
public class FiveStarsDialog implements DialogInterface.OnClickListener {

    /**
     * Preference file name and keys; changing any of them drops the stored count and disabled flag
     * on devices that already have them.
     */
    private static final String PREFS_NAME = "FiveStarsDialog";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_DISABLED = "disabled";

    private final Context context;
    private final String supportEmail;
    private final SharedPreferences prefs;

    private String rateText;
    private String title;
    private boolean forceMode;
    /**
     * Boxed so that null means no tint was chosen, in which case show leaves the stars untinted.
     */
    private Integer starColor;
    /**
     * Lowest star count treated as positive; with the default 4, ratings of 4 and 5 open the store
     * page, and 1 to 3 take the negative path.
     */
    private int upperBound = 4;
    private NegativeReviewListener negativeReviewListener;
    private ReviewListener reviewListener;

    private AlertDialog dialog;
    private RatingBar ratingBar;

    public FiveStarsDialog(Context context, String supportEmail) {
        this.context = context;
        this.supportEmail = supportEmail;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public FiveStarsDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FiveStarsDialog setForceMode(boolean forceMode) {
        this.forceMode = forceMode;
        return this;
    }

    public FiveStarsDialog setStarColor(int starColor) {
        this.starColor = starColor;
        return this;
    }

    public FiveStarsDialog setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    public FiveStarsDialog setNegativeReviewListener(NegativeReviewListener negativeReviewListener) {
        this.negativeReviewListener = negativeReviewListener;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener reviewListener) {
        this.reviewListener = reviewListener;
        return this;
    }

    /**
     * Counts this launch and shows the prompt from the numberOfAccess-th launch on.
     */
    public void showAfter(int numberOfAccess) {
        if (prefs.getBoolean(KEY_DISABLED, false)) {
            return;
        }
        // The count is raised before the check, so with numberOfAccess 3 the prompt first appears
        // on the third call (counts 1, 2, 3) and then on every later call until disabled or reset.
        int launches = prefs.getInt(KEY_LAUNCHES, 0) + 1;
        // apply writes in the background but updates the in-memory value at once, so a quick
        // second call still sees the new count.
        prefs.edit().putInt(KEY_LAUNCHES, launches).apply();
        if (launches >= numberOfAccess) {
            show();
        }
    }

    private void show() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels; on a screen with density 2.0 this is 32 px, and the int cast
        // truncates any fraction.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, 0);

        TextView text = new TextView(context);
        text.setText(rateText);
        content.addView(text);

        ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        // Progress tint lists exist from API 21, so older devices keep the default star colour.
        if (starColor != null && Build.VERSION.SDK_INT >= 21) {
            ratingBar.setProgressTintList(ColorStateList.valueOf(starColor));
        }
        if (forceMode) {
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                    // fromUser filters out programmatic changes; a high rating closes the dialog,
                    // disables future prompts and rates at once, while a low one only takes effect
                    // when Ok is pressed.
                    if (fromUser && rating >= upperBound) {
                        dialog.dismiss();
                        disable();
                        onRated((int) rating);
                    }
                }
            });
        }
        content.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(content)
                .setPositiveButton("Ok", this)
                .setNeutralButton("Not Now", this)
                .setNegativeButton("Never", this)
                .create();
        dialog.show();
    }

    /**
     * Ok rates and Never declines, both for good; Not Now starts the launch count again.
     */
    @Override
    public void onClick(DialogInterface d, int which) {
        // Besides Ok and Never, the only button wired here is Not Now, which resets the count so
        // the prompt returns after numberOfAccess more launches.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            disable();
            // With step size 1 the float rating holds whole stars, so the cast keeps the count
            // exactly; a rating of 0 takes the negative path.
            onRated((int) ratingBar.getRating());
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            disable();
        } else {
            prefs.edit().putInt(KEY_LAUNCHES, 0).apply();
        }
    }

    private void disable() {
        prefs.edit().putBoolean(KEY_DISABLED, true).apply();
    }

    private void onRated(int stars) {
        if (stars >= upperBound) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
            if (reviewListener != null) {
                reviewListener.onReview(stars);
            }
        } else if (negativeReviewListener != null) {
            negativeReviewListener.onNegativeReview(stars);
        } else {
            Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportEmail));
            // The subject carries the star count, e.g. a 2-star rating gives "App feedback: 2
            // stars".
            mail.putExtra(Intent.EXTRA_SUBJECT, "App feedback: " + stars + " stars");
            context.startActivity(mail);
        }
    }
}
