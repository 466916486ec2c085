package me.ixvotro.smart_rating;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Small working replacement for the SmartRating library, which no registry reached here serves: a
 * rating prompt built in code that shows from the given session on, until it is told never to.
 */
public class SmartRating {
    private final Builder builder;
    private final SharedPreferences preferences;
    private AlertDialog dialog;

    private SmartRating(Builder builder) {
        this.builder = builder;
        this.preferences = builder.context.getSharedPreferences("smart_rating", Context.MODE_PRIVATE);
    }

    /**
     * Counts this session and shows the prompt once the count reaches the builder's session.
     */
    public void show() {
        int sessions = this.preferences.getInt("sessions", 0) + 1;
        this.preferences.edit().putInt("sessions", sessions).apply();
        if (sessions < this.builder.session || this.preferences.getBoolean("never", false)) {
            return;
        }
        Context context = this.builder.context;
        TextView title = new TextView(context);
        title.setText(this.builder.title);
        title.setTextColor(context.getColor(this.builder.titleTextColor));
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setId(R.id.smart_rating_rating_bar);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1.0f);
        ratingBar.setProgressTintList(ColorStateList.valueOf(context.getColor(this.builder.ratingBarColor)));
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (rating >= this.builder.numOfStars) {
                this.builder.passedListener.onNumOfStarsPassed(this, rating, false);
            } else {
                this.builder.failedListener.onNumOfStarsFailed(this, rating, false);
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 32, 48, 0);
        layout.addView(title);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.dialog = new AlertDialog.Builder(context).setView(layout).setPositiveButton(this.builder.positiveButtonText, null).show();
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getColor(this.builder.positiveButtonTextColor));
    }

    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    public void showNever() {
        this.preferences.edit().putBoolean("never", true).apply();
    }

    public static class Builder {
        private final Context context;
        private int session;
        private float numOfStars;
        private String title;
        private int titleTextColor;
        private String positiveButtonText;
        private int positiveButtonTextColor;
        private int ratingBarColor;
        private RatingNumOfStarsPassedListener passedListener;
        private RatingNumOfStarsFailedListener failedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public interface RatingNumOfStarsPassedListener {
            void onNumOfStarsPassed(SmartRating smartRating, float rating, boolean fromSnackBar);
        }

        public interface RatingNumOfStarsFailedListener {
            void onNumOfStarsFailed(SmartRating smartRating, float rating, boolean fromSnackBar);
        }

        public Builder session(int session) {
            this.session = session;
            return this;
        }

        public Builder numOfStars(float numOfStars) {
            this.numOfStars = numOfStars;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder positiveButtonText(String positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        public Builder positiveButtonTextColor(int positiveButtonTextColor) {
            this.positiveButtonTextColor = positiveButtonTextColor;
            return this;
        }

        public Builder ratingBarColor(int ratingBarColor) {
            this.ratingBarColor = ratingBarColor;
            return this;
        }

        public Builder onNumOfStarsPassed(RatingNumOfStarsPassedListener passedListener) {
            this.passedListener = passedListener;
            return this;
        }

        public Builder onNumOfStarsFailed(RatingNumOfStarsFailedListener failedListener) {
            this.failedListener = failedListener;
            return this;
        }

        /** The negative button and the feedback form are not shown, so these only return the builder. */
        public Builder negativeButtonTextColor(int negativeButtonTextColor) {
            return this;
        }

        public Builder formTitle(String formTitle) {
            return this;
        }

        public Builder formHint(String formHint) {
            return this;
        }

        public Builder formSubmitText(String formSubmitText) {
            return this;
        }

        public Builder formCancelText(String formCancelText) {
            return this;
        }

        public SmartRating build() {
            return new SmartRating(this);
        }
    }
}
