/*
 * Home screen with links to more apps, rating, the privacy policy, sharing and the sticker packs,
 * plus an IronSource banner shown only when InstallState.installedFromStore is set. The banner
 * lives in bannerLayout: showBanner creates it and loads it into the bannerContent container,
 * dismissBanner destroys it, and onResume recreates it whenever it is missing or destroyed.
 * Opening the privacy or sticker screens destroys the banner, so coming back through onResume
 * builds a fresh one.
 */
package bike.wastickerapp.kdtechnotech.activity;

import a.q.StickerHelper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.stickers.core.install.InstallState;

import bike.wastickerapp.kdtechnotech.R;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Null until the first showBanner call. After dismissBanner it stays set but reports
     * isDestroyed.
     */
    public IronSourceBannerLayout bannerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
         if (InstallState.installedFromStore){
            showBanner();
        }

        TextView more = findViewById(R.id.more);
        more.setOnClickListener(this);

        TextView rate = findViewById(R.id.rate);
        rate.setOnClickListener(this);

        TextView privacy = findViewById(R.id.privacy);
        privacy.setOnClickListener(this);

        TextView share = findViewById(R.id.share);
        share.setOnClickListener(this);

        TextView goToStickerList = findViewById(R.id.goToStickerList);
        goToStickerList.setOnClickListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        dismissBanner();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Right after onCreate the banner exists and is not destroyed, so this is skipped. It only
        // fires after a dismissBanner, or when no banner was ever created.
        if (InstallState.installedFromStore &&
        (bannerLayout==null || bannerLayout.isDestroyed())) {
            showBanner();
        }
    }


    public final void dismissBanner() {
        // Checking for null and for an already destroyed banner lets this run from both onClick
        // and onDestroy without destroying the same banner twice.
        if (bannerLayout!=null && !bannerLayout.isDestroyed()) {
            IronSource.destroyBanner(bannerLayout);
        }
    }

    @Override
    public void onClick(View view) {
        Intent i;
        // Each handled id returns at once; clicks on views with other ids do nothing.
        switch (view.getId()) {
            case R.id.more:
                // Opens the Play Store developer page, with the developer id taken from the
                // pub_name string resource.
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.pub_name));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return;
            case R.id.rate:
                StickerHelper.openStorePage(this);
                return;
            case R.id.privacy:
                i = new Intent(this, PrivacyActivity.class);
                startActivity(i);
                // The banner is torn down when leaving for another screen, and onResume rebuilds
                // it on return.
                dismissBanner();
                return;
            case R.id.share:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                // The shared text names the app and links to its Play Store page, built from this
                // app's own package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Download "+ getResources().getString(R.string.app_name) + "\n" +"https://play.google.com/store/apps/details?id=" +getPackageName()+" \n");
                startActivity(Intent.createChooser(shareIntent, "Share With Others"));
                return;
            case R.id.goToStickerList:
                i = new Intent(this, EntryStickerActivity.class);
                startActivity(i);
                dismissBanner();
                return;
        }
    }

    public void showBanner() {

        // Creates the IronSource banner and places it in the banner container.
        IronSource.init(this, getResources().getString(R.string.app_key), IronSource.AD_UNIT.BANNER);
        bannerLayout = IronSource.createBanner(this, ISBannerSize.BANNER);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout linearLayout = findViewById(R.id.bannerContent);
        // Clearing the container first keeps a single banner in it when showBanner runs again, for
        // example from onResume after a dismissal.
        linearLayout.removeAllViews();
        linearLayout.addView(bannerLayout,0,layoutParams);
        if (bannerLayout != null)
            IronSource.loadBanner(bannerLayout);
    }
}
