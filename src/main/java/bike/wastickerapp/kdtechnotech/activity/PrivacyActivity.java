/*
 * Shows the bundled privacy policy page in a WebView, with the same store-gated IronSource banner
 * handling as the home screen. Leaving through Back or the toolbar home button calls
 * InterstitialAds.show, destroys the banner and finishes the activity.
 */
package bike.wastickerapp.kdtechnotech.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.stickers.core.install.InstallState;

import bike.wastickerapp.kdtechnotech.R;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

public class PrivacyActivity extends AppCompatActivity {

    public WebView webView;
    public IronSourceBannerLayout bannerLayout;

    @Override
    public void onBackPressed() {
        // Back is handled entirely here, without calling the superclass: InterstitialAds.show runs
        // first, then the banner is destroyed and the activity finished.
        InterstitialAds.show();
        dismissBanner();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy);
        if (InstallState.installedFromStore){
            showBanner();
        }

        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setDefaultFontSize(12);
        // Loads the page from the app's assets folder, so it does not depend on the network.
        webView.loadUrl("file:///android_asset/pp_app.html");
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Returning true consumes long presses, so the WebView shows no text selection or context
        // menu. Together with the two calls below, a long press does nothing.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setLongClickable(false);
        webView.setHapticFeedbackEnabled(false);


    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the banner only when it was never created or was destroyed, so the banner made
        // in onCreate is not duplicated on the first resume.
        if (InstallState.installedFromStore &&
        (bannerLayout==null || bannerLayout.isDestroyed())) {
            showBanner();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissBanner();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // After onBackPressed has finished the activity, the superclass still receives the
            // item, and its result is returned.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }



    private void dismissBanner() {
        if (bannerLayout!=null && !bannerLayout.isDestroyed()) {
            IronSource.destroyBanner(bannerLayout);
        }
    }


    public void showBanner() {

        // Creates the IronSource banner and places it in the banner container.
        IronSource.init(this, getResources().getString(R.string.app_key), IronSource.AD_UNIT.BANNER);
        bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout linearLayout = findViewById(R.id.bannerContent);
        // Emptying the container first keeps only one banner in it.
        linearLayout.removeAllViews();
        linearLayout.addView(bannerLayout,0,layoutParams);
        if (bannerLayout != null)
            IronSource.loadBanner(bannerLayout);
    }
}
