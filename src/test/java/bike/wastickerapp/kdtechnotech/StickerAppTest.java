/*
 * Drives the app in Robolectric through its screens, its content provider and the pack validator,
 * using the packs in the app's own assets, where the assertions show "bikes" first and "scooters"
 * second. Private helpers hold the shared steps: launch() simulates a start with a given
 * installer, home() and click() open the home screen and capture the intent a link starts,
 * installApp() makes an intent resolvable, and loaded() and details() reach the loading and
 * details screens. Static state such as InstallState.installedFromStore is set by the tests that
 * depend on it.
 */
package bike.wastickerapp.kdtechnotech;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.content.pm.*;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;

import a.q.StickerHelper;
import app.stickers.core.StickerContentProvider;
import app.stickers.core.install.*;
import app.stickers.core.model.StickerPack;
import bike.wastickerapp.kdtechnotech.activity.*;
import com.whatsapp.StickerWhitelistProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StickerAppTest {
    /**
     * Prefix of the https store pages that the home links lead to.
     */
    private static final String STORE = "https://play.google.com/store/apps/";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * launch() clears this preferences file to make the next start count as a first run.
     */
    private final SharedPreferences pref = app.getSharedPreferences("prefNameFromStore", Context.MODE_PRIVATE);

    /**
     * The store origin is fixed on the first run: a store install stays true on a later start
     * without installer, a first run without installer gives false, and a side-loaded first run
     * stays false even when a later start reports the store.
     */
    @Test
    public void startDecidesStoreInstallOnFirstRunOnly() {
        launch(true, "com.android.vending");
        assertTrue(InstallState.installedFromStore);
        launch(false, null);
        assertTrue(InstallState.installedFromStore);
        launch(true, null);
        assertFalse(InstallState.installedFromStore);
        launch(true, "com.example.sideloader");
        launch(false, "com.android.vending");
        assertFalse(InstallState.installedFromStore);
        assertTrue(com.facebook.drawee.b.a.b_2.b && com.facebook.soloader.m.a_2.b());
    }

    /**
     * For store installs the banner holds one view; a trip to the privacy screen and a full stop
     * and restart must neither destroy it nor add a second, and a home built with the flag false
     * holds none.
     */
    @Test
    public void homeShowsOneBannerForStoreInstallsAgainAfterReturning() {
        InstallState.installedFromStore = true;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        LinearLayout banner = controller.get().findViewById(R.id.bannerContent);
        assertEquals(1, banner.getChildCount());
        click(controller.get(), R.id.privacy);
        controller.pause().stop().restart().start().resume();
        assertFalse(controller.get().bannerLayout.isDestroyed());
        assertEquals(1, banner.getChildCount());
        assertEquals(0, ((LinearLayout) home().findViewById(R.id.bannerContent)).getChildCount());
    }

    /**
     * With activity checks off, every link's intent is recorded: rate tries the market scheme and
     * share carries the send intent as EXTRA_INTENT. After checkActivities(true) the market intent
     * has no handler, so openStorePage falls back to the https page that installApp made
     * resolvable.
     */
    @Test
    public void homeLinksOpenStorePagesShareAndStickers() {
        MainActivity home = home();
        String details = STORE + "details?id=" + app.getPackageName();
        assertEquals(STORE + "developer?id=ExamplePublisher", click(home, R.id.more).getDataString());
        assertEquals("market://details?id=" + app.getPackageName(), click(home, R.id.rate).getDataString());
        Intent send = click(home, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Download Bike Stickers\n" + details + " \n", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(EntryStickerActivity.class.getName(), click(home, R.id.goToStickerList).getComponent().getClassName());
        shadowOf(app).checkActivities(true);
        installApp(new Intent(Intent.ACTION_VIEW, Uri.parse(details)), "browser");
        assertEquals(details, click(home, R.id.rate).getDataString());
    }

    /**
     * Back and the toolbar's home item must each finish the privacy screen, tested on separate
     * instances.
     */
    @Test
    public void privacyShowsPolicyAndBackAndUpLeaveIt() {
        Intent intent = click(home(), R.id.privacy);
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/pp_app.html", shadowOf(privacy.webView).getLastLoadedUrl());
        privacy.onBackPressed();
        assertTrue(privacy.isFinishing());
        PrivacyActivity up = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        up.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(up.isFinishing());
    }

    /**
     * Two packs forward to the list and finish the loading screen; feeding onPostExecute a
     * one-pack list instead opens that pack's details directly, and an error string is shown after
     * a fixed prefix.
     */
    @Test
    public void loadingScreenForwardsByPackCountAndShowsErrors() throws Exception {
        EntryStickerActivity entry = loaded();
        Intent next = shadowOf(entry).getNextStartedActivity();
        ArrayList<StickerPack> packs = next.getParcelableArrayListExtra("sticker_pack_list");
        assertEquals(2, packs.size());
        assertTrue(entry.isFinishing());
        assertEquals(View.GONE, entry.progressBar.getVisibility());
        new EntryStickerActivity.PackLoadTask(entry).onPostExecute(new Pair<>(null, new ArrayList<>(packs.subList(1, 2))));
        next = shadowOf(entry).getNextStartedActivity();
        assertEquals("scooters", next.<StickerPack>getParcelableExtra("sticker_pack").identifier);
        new EntryStickerActivity.PackLoadTask(entry).onPostExecute(new Pair<>("not find any packs", null));
        assertEquals("Sticker packs could not be loaded: not find any packs", ((TextView) entry.findViewById(R.id.handleErrore)).getText().toString());
    }

    /**
     * idle() lets the RecyclerView lay out its rows before getChildAt; tapping the second row must
     * carry the second pack.
     */
    @Test
    public void listShowsPacksAndOpensTheTappedOne() throws Exception {
        Intent intent = shadowOf(loaded()).getNextStartedActivity();
        StickerListActivity list = Robolectric.buildActivity(StickerListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.packList);
        idle();
        assertEquals("Bikes", ((TextView) rows.getChildAt(0).findViewById(android.R.id.text1)).getText());
        assertEquals("Example Publisher", ((TextView) rows.getChildAt(1).findViewById(android.R.id.text2)).getText());
        rows.getChildAt(1).performClick();
        assertEquals("scooters", shadowOf(list).getNextStartedActivity().<StickerPack>getParcelableExtra("sticker_pack").identifier);
    }

    /**
     * metadata/scooters must give exactly one row and stickers/scooters exactly three, which
     * moveToPosition(2) together with isLast proves.
     */
    @Test
    public void providerAnswersWhatsAppsQueries() {
        ContentResolver resolver = app.getContentResolver();
        String base = "content://" + StickerContentProvider.AUTHORITY + "/";
        Cursor pack = resolver.query(Uri.parse(base + "metadata/scooters"), null, null, null, null);
        assertTrue(pack.moveToFirst() && pack.isLast());
        assertEquals("Scooters", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_name")));
        Cursor stickers = resolver.query(Uri.parse(base + "stickers/scooters"), null, null, null, null);
        assertTrue(stickers.moveToPosition(2) && stickers.isLast());
        assertEquals("🏍", stickers.getString(stickers.getColumnIndexOrThrow("sticker_emoji")));
    }

    /**
     * The first pack passes, then each step breaks one rule. Removing a sticker leaves 2, caught
     * by the count rule; adding missing.webp restores 3, so the count passes and the file loop
     * reports the file that does not open.
     */
    @Test
    public void validatorRejectsBrokenPacks() throws Exception {
        StickerPack pack = StickerHelper.loadStickerPacks(app).get(0);
        StickerPackValidator.validate(app, pack);
        pack.name = "";
        assertFault(pack, "name is empty");
        pack.name = "Bikes";
        pack.stickers.remove(0);
        assertFault(pack, "2 stickers");
        pack.stickers.add("missing.webp");
        assertFault(pack, "missing.webp does not open");
    }

    /**
     * The tray image is the top compound drawable (index 1), publisher and size share one line,
     * and tapping the second cell must put that sticker in the preview, checked by its color at
     * pixel (256, 256).
     */
    @Test
    public void detailsShowPackAndPreviewTappedSticker() throws Exception {
        StickerDetailsActivity details = details().get();
        TextView name = details.findViewById(R.id.packName);
        assertNotNull(name.getCompoundDrawables()[1]);
        assertEquals("Bikes", name.getText().toString());
        assertEquals("Example Publisher • 4.7 kB", ((TextView) details.findViewById(R.id.publisherAndSize)).getText().toString());
        RecyclerView grid = details.findViewById(R.id.recyclerView);
        idle();
        assertEquals(3, grid.getChildCount());
        grid.getChildAt(1).performClick();
        ImageView preview = details.findViewById(R.id.simpleDraweeView);
        assertEquals(Color.parseColor("#388E3C"), ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(256, 256));
    }

    /**
     * The button is recomputed on each resume from the whitelist query in
     * StickerHelper.isPackAdded: no provider and an empty provider both leave Add, and only after
     * this app's authority and "bikes" are inserted does it switch to Open.
     */
    @Test
    public void buttonFollowsWhatsAppsAnswerOnEachResume() throws Exception {
        ActivityController<StickerDetailsActivity> controller = details();
        assertButton(controller.get(), "Add to WhatsApp", R.drawable.action_green);
        ContentProvider whatsApp = Robolectric.setupContentProvider(StickerWhitelistProvider.class,
                "com.whatsapp.provider.sticker_whitelist_check");
        controller.pause().resume();
        assertButton(controller.get(), "Add to WhatsApp", R.drawable.action_green);
        ContentValues added = new ContentValues();
        added.put("authority", StickerContentProvider.AUTHORITY);
        added.put("identifier", "bikes");
        whatsApp.insert(Uri.EMPTY, added);
        controller.pause().resume();
        assertButton(controller.get(), "Open WhatsApp", R.drawable.action_red);
    }

    /**
     * With activity checks on and no WhatsApp, both the add request and the open path end in a
     * toast. A launcher activity registered for com.whatsapp then lets open start it, and clearing
     * isPackAdded makes the button send the add request for result with id, authority and name.
     */
    @Test
    public void addAndOpenReachWhatsAppOrSayItIsMissing() throws Exception {
        StickerDetailsActivity details = details().get();
        shadowOf(app).checkActivities(true);
        details.addToWhatsappButton.performClick();
        details.isPackAdded = true;
        details.addToWhatsappButton.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        shadowOf(app).checkActivities(false);
        installApp(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.whatsapp"), "com.whatsapp");
        details.addToWhatsappButton.performClick();
        assertEquals("com.whatsapp", shadowOf(details).getNextStartedActivity().getPackage());
        details.isPackAdded = false;
        details.addToWhatsappButton.performClick();
        Intent add = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", add.getAction());
        assertEquals("bikes", add.getStringExtra("sticker_pack_id"));
        assertEquals(StickerContentProvider.AUTHORITY, add.getStringExtra("sticker_pack_authority"));
        assertEquals("Bikes", add.getStringExtra("sticker_pack_name"));
    }

    /**
     * Rerunning Application.onCreate with the installer set simulates a start; idle() runs the
     * work it posts.
     */
    private void launch(boolean firstRun, String installer) {
        if (firstRun) {
            pref.edit().clear().commit();
        }
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), installer);
        app.onCreate();
        idle();
    }

    /**
     * Resets the static flag so the home screen is built as a non-store install.
     */
    private static MainActivity home() {
        InstallState.installedFromStore = false;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the intent the click started, or null when none was started.
     */
    private static Intent click(MainActivity home, int link) {
        home.findViewById(link).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Registers a made-up activity so the package manager resolves the intent, which matters once
     * checkActivities(true) makes unresolved starts throw.
     */
    private void installApp(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * Runs the tasks queued on the paused main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * get() waits for the background load, then idle() runs its onPostExecute on the main thread.
     */
    private static EntryStickerActivity loaded() throws Exception {
        EntryStickerActivity entry = Robolectric.buildActivity(EntryStickerActivity.class).setup().get();
        entry.loadTask.get();
        idle();
        return entry;
    }

    /**
     * AsyncTask work runs inline on the calling thread, so the details screen's background work
     * runs during setup() rather than on another thread.
     */
    private ActivityController<StickerDetailsActivity> details() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent(app, StickerDetailsActivity.class).putExtra("sticker_pack", StickerHelper.loadStickerPacks(app).get(0));
        return Robolectric.buildActivity(StickerDetailsActivity.class, intent).setup();
    }

    /**
     * The background is compared by the resource id it was created from.
     */
    private static void assertButton(StickerDetailsActivity details, String text, int background) {
        idle();
        assertEquals(text, details.addToWhatsappButton.getText().toString());
        assertEquals(background, shadowOf(details.addToWhatsappButton.getBackground()).getCreatedFromResId());
    }

    /**
     * The prefix matches check()'s message format for the pack "bikes".
     */
    private void assertFault(StickerPack pack, String fault) {
        String message = assertThrows(IllegalStateException.class, () -> StickerPackValidator.validate(app, pack)).getMessage();
        assertTrue(message, message.startsWith("Sticker pack bikes: ") && message.contains(fault));
    }
}
