// Stand-in for the rate-dialog library: counts its calls and asks for a star rating once the count is reached.
package a.a.a;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

public class a_2 {
    private final Context context;
    private String email;
    private String message;
    private String title;
    private int upperBound;
    private b_2 highRatingListener;
    private d_2 lowRatingListener;
    private boolean cancelable;

    public a_2(Context context, String email) {
        this.context = context;
        this.email = email;
    }

    /** Message. */
    public a_2 c(String message) {
        this.message = message;
        return this;
    }

    /** Title. */
    public a_2 a(String title) {
        this.title = title;
        return this;
    }

    /** Ratings from this many stars go to the b_2 listener, lower ones to the d_2 listener. */
    public a_2 b(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    public a_2 a(b_2 listener) {
        highRatingListener = listener;
        return this;
    }

    public a_2 a(d_2 listener) {
        lowRatingListener = listener;
        return this;
    }

    /** Support email. */
    public a_2 b(String email) {
        this.email = email;
        return this;
    }

    /** Whether Back closes the dialog. */
    public a_2 a(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Counts this call; the call that brings the count to {@code count} shows the dialog. */
    public void a(int count) {
        SharedPreferences preferences = context.getSharedPreferences("rate_dialog", Context.MODE_PRIVATE);
        int calls = preferences.getInt("calls", 0) + 1;
        preferences.edit().putInt("calls", calls).apply();
        if (calls == count) {
            show();
        }
    }

    private void show() {
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(ratingBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(frame)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int stars = (int) ratingBar.getRating();
                        if (stars >= upperBound) {
                            highRatingListener.b_(stars);
                        } else {
                            lowRatingListener.a(stars);
                        }
                    }
                })
                .setNegativeButton("Not now", null)
                .setCancelable(cancelable)
                .show();
    }
}
