/*
 * Inflates exit_layout without a title bar and wires its two buttons. It also shows or hides the
 * ad template depending on whether the constructor received a native ad.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.vmkoom.wifimap.connection.hotspot.wifianalyzer.password.anywhere.R;

// Exit prompt that lets the user leave the activity or close the dialog,
// showing a native ad when one is given
public class ExitDialog extends Dialog {

    LottieAnimationView animationView;
    Activity activity;
    NativeAd nativeAd;

    public ExitDialog(Activity activity, NativeAd nativeAd) {
        super(activity);
        this.activity = activity;
        this.nativeAd = nativeAd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exit_layout);

        animationView = findViewById(R.id.animation_view);

        LinearLayout exitBtn = (LinearLayout) findViewById(R.id.exit_exit_prompt);
        LinearLayout closeBtn = (LinearLayout) findViewById(R.id.close_exit_prompt);

        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the activity that owns the dialog; the dialog itself is not dismissed here.
                activity.finish();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Find the Template View
        TemplateView adTemplate = findViewById(R.id.ad_template);

        // Add Native Ad
        if(nativeAd == null) {
            // GONE removes the template from layout, so it takes no space when there is no ad.
            adTemplate.setVisibility(View.GONE);
        } else {
            adTemplate.setVisibility(View.VISIBLE);
            // The template renders the given ad's assets; nothing here destroys the ad, so that
            // stays with its owner.
            adTemplate.setNativeAd(nativeAd);
        }
    }

}
