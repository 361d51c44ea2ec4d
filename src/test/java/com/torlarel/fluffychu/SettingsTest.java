/*
 * Exercises the settings activity, its preference fragment, and the PointReciever and
 * AppRedirection activities through Robolectric, opening Settings from the launcher intent after
 * resetting static state. Each test seeds the saved unlocked-item count, clicks rows by their
 * visible text, and reads back GameConfig, the preference values, dialogs, toasts and started
 * intents. Locked list entries and themes depend on that count, on whether the mini-game package
 * is installed, and on the saved royal-theme flag; the tests pin those rules to concrete indices.
 */
package com.torlarel.fluffychu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen and the small activities, as Android starts them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Text a list entry shows in place of its name while the item is locked.
     */
    private static final String LOCKED = "<< Play to unlock >>";
    private GameConfig config;

    @Before
    public void setUp() throws Exception {
        // Reset runs before getInstance, so config refers to the fresh instance that the
        // activities later read and write.
        Host.resetProcess();
        config = GameConfig.getInstance();
    }

    private static Settings open(int unlockedItems) throws Exception {
        // Written before the activity starts because the screen reads the count from saved
        // preferences when it is built; commit makes the write synchronous.
        Host.saved().edit().putInt("sUnlockedItemCount", unlockedItems).commit();
        return Host.openSettings().get();
    }

    private static WallpaperSettingsFragment fragment(Settings settings) {
        // Whatever sits in R.id.mainframe on settings.o() is cast, so a different fragment there
        // fails with ClassCastException.
        return (WallpaperSettingsFragment) settings.o().findFragmentById(R.id.mainframe);
    }

    /** The entries a list row shows when clicked. */
    private static CharSequence[] entries(Activity activity, String title) {
        Host.clickRow(activity, title);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // Dismissed first so the next clickRow opens a new dialog; the shadow still returns the
        // items after dismissal.
        list.dismiss();
        return shadowOf(list).getItems();
    }

    private static void pick(Activity activity, String title, int index) {
        Host.clickRow(activity, title);
        // clickOnItem picks the entry at index as a user tap would, which runs the list's own
        // change handling.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    private static String dialogText(int id) {
        // Reads from the most recent dialog of any kind, so it must be called right after that
        // dialog opens.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Presses the dialog's OK and gives the address of the page it opens. */
    private static Uri okOpens(Activity activity) {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog1_ok).performClick();
        // getNextStartedActivity removes the intent it returns, so repeated calls in one test each
        // see the next launch.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData();
    }

    private static boolean shows(Activity activity, String text) {
        return Host.find(activity.findViewById(R.id.mainframe), text) != null;
    }

    @Test
    public void openShowsTheScreenTheBannerAndTheLockedEntries() throws Exception {
        // With 4 unlocked items, Hat entry 6 is locked and the Green theme row carries the locked
        // suffix.
        Settings settings = open(4);
        assertTrue(((AdView) settings.findViewById(R.id.adView)).isLoaded());
        assertEquals(LOCKED, entries(settings, "Hat")[6]);
        assertTrue(shows(settings, "Green theme (locked)"));
    }

    @Test
    public void theUnlockedCountUnlocksAPrefixOfTheItems() throws Exception {
        Settings settings = open(4);
        // Worked numbers: a count of 4 leaves Hat 5 open at index 5 but Eyes index 1 locked; a
        // count of 49 opens Eyes 10 at index 9 while Hat index 13 stays locked.
        assertEquals("Hat 5", entries(settings, "Hat")[5]);
        assertEquals(LOCKED, entries(settings, "Eyes")[1]);
        settings = open(49);
        assertEquals("Eyes 10", entries(settings, "Eyes")[9]);
        assertEquals(LOCKED, entries(settings, "Hat")[13]);
    }

    @Test
    public void changingASettingReachesTheConfig() throws Exception {
        Settings settings = open(0);
        // Wonder starts checked, so the first click clears it; GameConfig changes at once, before
        // the activity pauses.
        Host.clickRow(settings, "Wonder");
        assertFalse(config.wonderEnabled);
        Host.clickRow(settings, "Wonder");
        assertTrue(config.wonderEnabled);
        // A list pick's index becomes the config value: Background 3 gives background 3, and Sleep
        // mode 2 gives sleepMode 2.
        pick(settings, "Background", 3);
        assertEquals(3, config.background);
        pick(settings, "Sleep mode", 2);
        assertEquals(2, config.sleepMode);
    }

    @Test
    public void aLockedPickIsRefusedAndOffersTheMiniGame() throws Exception {
        Settings settings = open(0);
        // Hat 6 is locked at count 0, so the pick is undone: pendingSelection becomes -1 and N0()
        // of the hats list reads "-1".
        pick(settings, "Hat", 6);
        assertEquals(-1, config.pendingSelection);
        assertEquals("-1", ((ListPreference) fragment(settings).e("ilp_hats")).N0());
        assertEquals("Install and play 'Chu Mini Games' to unlock items?", dialogText(R.id.dialog1text));
        assertEquals("https://play.google.com/store/apps/details?id=" + settings.getString(R.string.chujump_package),
                okOpens(settings).toString());
        // Once the mini-game package counts as installed, the dialog stops offering the install
        // and only asks the user to play.
        PackageInfo miniGame = new PackageInfo();
        miniGame.packageName = settings.getString(R.string.chujump_package);
        shadowOf(settings.getPackageManager()).installPackage(miniGame);
        pick(settings, "Glasses", 2);
        assertEquals("Play 'Chu Mini Games' to unlock item?", dialogText(R.id.dialog1text));
    }

    @Test
    public void royalItemsOfferTheVirtualPet() throws Exception {
        Settings settings = open(49);
        String virtualPet = "Install and play My Chu - Virtual pet to unlock theme?";
        // Even with all 49 items unlocked, Hat 13, Background 16 and Props 3 ask for the virtual
        // pet, not the mini-game.
        pick(settings, "Hat", 13);
        assertEquals(virtualPet, dialogText(R.id.dialog1text));
        ShadowDialog.getLatestDialog().dismiss();
        pick(settings, "Background", 16);
        assertEquals(virtualPet, dialogText(R.id.dialog1text));
        ShadowDialog.getLatestDialog().dismiss();
        pick(settings, "Props", 3);
        assertEquals(virtualPet, dialogText(R.id.dialog1text));
    }

    @Test
    public void anOpenThemeRewritesTheSettingsAndALockedOneListsWhatIsMissing() throws Exception {
        Settings settings = open(0);
        // An open theme sets several config fields together and also updates the fragment's rows,
        // so the screen and the config agree.
        Host.clickRow(settings, "Halloween theme");
        assertEquals(12, config.background);
        assertTrue(config.ghostEnabled);
        assertEquals("12", ((ListPreference) fragment(settings).e("ilp_bg")).N0());
        assertTrue(((CheckBoxPreference) fragment(settings).e("cb_ghost")).isChecked());
        assertEquals("Theme has been set!", ShadowToast.getTextOfLatestToast());
        // A locked theme instead lists its missing items, separated by blank lines.
        Host.clickRow(settings, "Spring theme (locked)");
        assertEquals("* Orange eyes\n\n* Orange Scarf\n\n* Bubbles", dialogText(R.id.missing_items_text));
    }

    @Test
    public void eachThemeOpensWithItsOwnItems() throws Exception {
        // A count of 48 opens Green and Valentine but not Spring, which opens at 49.
        Settings settings = open(48);
        assertTrue(shows(settings, "Green theme"));
        assertTrue(shows(settings, "Valentine theme"));
        assertTrue(shows(settings, "Spring theme (locked)"));
        Host.clickRow(settings, "Royal theme (locked)");
        assertEquals("Install and play My Chu - Virtual pet to unlock theme?", dialogText(R.id.dialog1text));
        Host.clickRow(settings, "Green theme");
        assertEquals(15, config.background);
        assertEquals(11, config.pendingSelection);
        // Royal stays locked at any count until mRoyalThemeEnabled is saved; the flag takes effect
        // when the screen opens again.
        Host.saved().edit().putBoolean("mRoyalThemeEnabled", true).commit();
        settings = open(49);
        // Each theme sets its own values: Green gives background 15 and pendingSelection 11, Royal
        // gives 16 and 12, and Spring sets tapCount to 2.
        Host.clickRow(settings, "Royal theme");
        assertEquals(16, config.background);
        assertEquals(12, config.pendingSelection);
        Host.clickRow(settings, "Spring theme");
        assertEquals(2, config.tapCount);
    }

    @Test
    public void infoDialogsCloseAndStoreDialogsOpenTheStore() throws Exception {
        Settings settings = open(0);
        String[][] dialogs = {{"About", "about_exit"}, {"How to interact", "interact_info_exit"}, {"Sound volume", "sound_info__exit"}};
        for (String[] row : dialogs) {
            Host.clickRow(settings, row[0]);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Close buttons are looked up by resource name, so each row maps to the id of its own
            // dialog's close view.
            dialog.findViewById(settings.getResources().getIdentifier(row[1], "id", settings.getPackageName())).performClick();
            assertFalse(dialog.isShowing());
        }
        Host.clickRow(settings, "More wallpapers");
        assertEquals(settings.getString(R.string.developer_store_page), okOpens(settings).toString());
        Host.clickRow(settings, "PRO version");
        assertEquals("https://play.google.com/store/apps/details?id=" + settings.getString(R.string.fluffy_chu_pro_package),
                okOpens(settings).toString());
    }

    @Test
    public void leavingSavesTheChoicesAndTheRunningWallpaperShowsThem() throws Exception {
        // The wallpaper runs first so the scene exists when the paused activity saves the choices
        // and pushes them to it.
        Host.saved().edit().putInt("sUnlockedItemCount", 49).commit();
        Host.startWallpaper();
        ActivityController<? extends Settings> controller = Host.openSettings();
        Settings settings = controller.get();
        pick(settings, "Hat", 4);
        pick(settings, "Glasses", 2);
        pick(settings, "Eyes", 2);
        pick(settings, "Background", 5);
        pick(settings, "Background elements", 3);
        // Pausing saves the picks, and each saved value is one below the list index: Hat 4 is
        // saved as 3, and Background elements 3 as 2.
        controller.pause();
        assertEquals(3, Host.saved().getInt("sCurHat", -9));
        assertEquals(2, Host.saved().getInt("sAddBackgrounElements", -9));
        WallpaperScene scene = WallpaperScene.getInstance();
        HatLayer hats = scene.boardLayer.effects;
        // The scene follows the same numbers: e0() holds for hatSprites[3] but not [0], for
        // capSprites[1] after Glasses 2, for frameOne[2] after Eyes 2, and for sprites[5] after
        // Background 5.
        assertTrue(((d.a.c.g.d_2[]) Host.field(hats, "hatSprites"))[3].e0());
        assertFalse(((d.a.c.g.d_2[]) Host.field(hats, "hatSprites"))[0].e0());
        assertTrue(((d.a.c.g.d_2[]) Host.field(hats, "capSprites"))[1].e0());
        assertTrue(scene.boardLayer.fx.frameOne[2].e0());
        assertFalse(scene.boardLayer.fx.frameOne[0].e0());
        assertTrue(scene.sprites[5].e0());
        assertTrue(scene.sideLayer.leaves[0].sprite.e0());
    }

    @Test
    public void backOpensTheWallpaperPreviewAndShowsTheInterstitial() throws Exception {
        Settings settings = open(0);
        int shown = InterstitialAd.getShowCount();
        // The first Back starts AppRedirection, shows one interstitial, hides the banner and
        // finishes the activity.
        settings.onBackPressed();
        assertEquals(new ComponentName(settings, AppRedirection.class), shadowOf(settings).getNextStartedActivity().getComponent());
        assertEquals(shown + 1, InterstitialAd.getShowCount());
        assertEquals(View.GONE, settings.findViewById(R.id.adView).getVisibility());
        assertTrue(settings.isFinishing());
        int loads = InterstitialAd.getLoadCount();
        // A second Back loads another interstitial without showing it, so the show count stays at
        // shown + 1.
        settings.onBackPressed();
        assertEquals(loads + 1, InterstitialAd.getLoadCount());
        assertEquals(shown + 1, InterstitialAd.getShowCount());
    }

    @Test
    public void pointRecieverStoresTheUnlockedCount() throws Exception {
        // The extra named key carries the count; a count of 7 leaves Hat 5 open and Hat index 7
        // locked.
        Intent intent = new Intent().putExtra("key", 7);
        Activity reciever = Robolectric.buildActivity(PointReciever.class, intent).create().get();
        assertEquals(7, Host.saved().getInt("sUnlockedItemCount", -1));
        assertTrue(reciever.isFinishing());
        Settings settings = Host.openSettings().get();
        assertEquals("Hat 5", entries(settings, "Hat")[5]);
        assertEquals(LOCKED, entries(settings, "Hat")[7]);
    }

    @Test
    public void pointRecieverWithoutExtrasKeepsTheCount() throws Exception {
        // Without the extra, the value saved as the count is config.fadeState, which is set to 3
        // here.
        config.fadeState = 3;
        Activity reciever = Robolectric.buildActivity(PointReciever.class, new Intent()).create().get();
        assertEquals(3, Host.saved().getInt("sUnlockedItemCount", -1));
        assertTrue(reciever.isFinishing());
    }

    @Test
    public void appRedirectionOpensTheLiveWallpaperPreview() throws Exception {
        Activity redirection = Robolectric.buildActivity(AppRedirection.class).create().get();
        Intent preview = shadowOf(redirection).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(redirection, LiveWallpaper.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(redirection.isFinishing());
    }
}
