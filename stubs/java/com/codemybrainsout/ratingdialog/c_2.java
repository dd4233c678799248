// Small replacement for the rating dialog library (com.codemybrainsout.ratingdialog), written from
// its use in MainAppActivity: a dialog with a title, a RatingBar and a "later" button. A rating at
// or above the threshold goes to the d_3 callback; a lower one turns the dialog into a feedback
// form whose submit hands the typed text to the a_2 callback. z(Activity) opens the store page.
package com.codemybrainsout.ratingdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class c_2 extends Dialog {

    private final d_2 builder;

    private c_2(final d_2 builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createRatingView());
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (builder.choiceListener != null) {
                    builder.choiceListener.c();
                }
            }
        });
    }

    /** Opens this app's page in the store, or on the store's web site when no store app answers. */
    public void z(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private View createRatingView() {
        LinearLayout layout = createLayout();
        layout.addView(createText(builder.title));

        RatingBar ratingBar = new RatingBar(getContext());
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setProgressTintList(ColorStateList.valueOf(builder.ratingBarColor));
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                boolean thresholdCleared = rating >= builder.threshold;
                if (builder.ratingListener != null) {
                    builder.ratingListener.a(rating, thresholdCleared);
                }
                if (thresholdCleared) {
                    if (builder.thresholdClearedListener != null) {
                        builder.thresholdClearedListener.a(c_2.this, rating, true);
                    }
                } else {
                    setContentView(createFeedbackView());
                }
            }
        });
        layout.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button laterButton = createButton(builder.negativeText);
        if (builder.negativeTextColorRes != 0) {
            laterButton.setTextColor(ContextCompat.getColor(getContext(), builder.negativeTextColorRes));
        }
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.choiceListener != null) {
                    builder.choiceListener.a();
                }
                dismiss();
            }
        });
        layout.addView(laterButton);
        return layout;
    }

    private View createFeedbackView() {
        LinearLayout layout = createLayout();
        layout.addView(createText(builder.formTitle));

        final EditText feedbackText = new EditText(getContext());
        feedbackText.setHint(builder.formHint);
        layout.addView(feedbackText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button submitButton = createButton(builder.formSubmitText);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.feedbackListener != null) {
                    builder.feedbackListener.a(feedbackText.getText().toString());
                }
                dismiss();
            }
        });
        Button cancelButton = createButton(builder.formCancelText);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.choiceListener != null) {
                    builder.choiceListener.b();
                }
                dismiss();
            }
        });
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.addView(cancelButton);
        buttons.addView(submitButton);
        layout.addView(buttons);
        return layout;
    }

    private LinearLayout createLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        return layout;
    }

    private TextView createText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        return textView;
    }

    private Button createButton(String text) {
        Button button = new Button(getContext());
        button.setText(text);
        return button;
    }

    public static class d_2 {

        private final Context context;
        private int threshold;
        private int ratingBarColor;
        private String title;
        private String negativeText;
        private int negativeTextColorRes;
        private String formTitle;
        private String formHint;
        private String formSubmitText;
        private String formCancelText;
        private d_3 thresholdClearedListener;
        private b_2 ratingListener;
        private a_2 feedbackListener;
        private c_3 choiceListener;

        public d_2(Context context) {
            this.context = context;
        }

        /** Lowest rating that counts as a good one. */
        public d_2 W(int threshold) {
            this.threshold = threshold;
            return this;
        }

        /** Colour of the stars. */
        public d_2 a0(int color) {
            this.ratingBarColor = color;
            return this;
        }

        public d_2 X(String title) {
            this.title = title;
            return this;
        }

        /** Text of the "later" button. */
        public d_2 S(String text) {
            this.negativeText = text;
            return this;
        }

        /** Colour resource of the "later" button's text. */
        public d_2 T(int colorRes) {
            this.negativeTextColorRes = colorRes;
            return this;
        }

        /** Title of the feedback form. */
        public d_2 G(String text) {
            this.formTitle = text;
            return this;
        }

        /** Hint of the feedback box. */
        public d_2 E(String text) {
            this.formHint = text;
            return this;
        }

        /** Text of the feedback submit button. */
        public d_2 F(String text) {
            this.formSubmitText = text;
            return this;
        }

        /** Text of the feedback cancel button. */
        public d_2 D(String text) {
            this.formCancelText = text;
            return this;
        }

        public d_2 P(d_3 listener) {
            this.thresholdClearedListener = listener;
            return this;
        }

        public d_2 N(b_2 listener) {
            this.ratingListener = listener;
            return this;
        }

        public d_2 M(a_2 listener) {
            this.feedbackListener = listener;
            return this;
        }

        public d_2 O(c_3 listener) {
            this.choiceListener = listener;
            return this;
        }

        public c_2 B() {
            return new c_2(this);
        }

        /** Called with a rating at or above the threshold; the dialog stays open for the callee. */
        public interface d_3 {
            void a(c_2 dialog, float rating, boolean thresholdCleared);
        }

        /** Called on every rating, with whether it clears the threshold. */
        public interface b_2 {
            void a(float rating, boolean thresholdCleared);
        }

        /** Called with the text of a submitted feedback form. */
        public interface a_2 {
            void a(String feedback);
        }

        /** a: the "later" button; b: the feedback form's cancel button; c: the dialog was cancelled. */
        public interface c_3 {
            void a();

            void b();

            void c();
        }
    }
}
