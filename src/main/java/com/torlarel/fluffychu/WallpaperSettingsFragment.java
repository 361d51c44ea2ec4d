/*
 * Builds the wallpaper settings screen from a count of unlocked items and pushes the chosen
 * settings into petState. Each D0 call registers this fragment as the change listener, rebuilds
 * unlockedItems from petState.fadeState in setupPreferences, and then repaints the theme rows in
 * updateThemeIcons, which read those flags. m0 keeps rootView, which every dialog here needs for
 * its context, and attaches click handlers that open info and store dialogs or write a whole theme
 * into petState and hand it to refreshPreferenceValues. onSharedPreferenceChanged maps each known
 * key to one petState field, and y0 undoes the registration, passes the preferences to
 * savePreferences and refreshes WallpaperScene, ButtonManager and ActionStatus.
 */
package com.torlarel.fluffychu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

/**
 * Settings screen for the wallpaper. Item lists show "<< Play to unlock >>" for entries that are
 * still locked and refuse picks of them, offering a mini-game or virtual-pet dialog instead. Theme
 * entries rewrite a fixed set of petState fields at once, and every preference change is copied
 * into the shared GameConfig instance.
 */
public class WallpaperSettingsFragment extends androidx.preference.g implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Assigned only in m0, from the view the super call returns. Every dialog builder in this
     * class calls rootView.getContext(), so none of them may run while it is null;
     * setupPreferences also skips loadPreferences while it is null.
     */
    private View rootView;

    /**
     * Receives plain message strings through playSound, such as "curHat 3" from
     * onSharedPreferenceChanged or "Settings-onResume" from D0, and is also asked
     * isPackageInstalled to choose between launch and install dialogs.
     */
    private RandomUtils logger = RandomUtils.getInstance();
    /**
     * Both the source of the unlock state (fadeState for the item count, dirty for the virtual-pet
     * gate) and the target of the setting and theme writes made in this class.
     */
    private GameConfig petState = GameConfig.getInstance();

    /**
     * Touched only in y0, where its stage is reset to 0 before onResume is called on it.
     */
    private ActionStatus sessionState = ActionStatus.getInstance();
    /**
     * Loads from the app_package SharedPreferences in setupPreferences and saves in y0, so the two
     * calls bracket one visit to this screen.
     */
    private SettingsManager prefsHelper = SettingsManager.getInstance();
    /**
     * Each of these seven fields holds the last accepted value of one item list. It starts from
     * that list's N0 in setupPreferences; a refused pick passes it back to the list's Q0, and an
     * accepted pick overwrites it with arg1.toString().
     */
    private String hatSelection;
    private String glassesSelection;
    private String eyesSelection;
    private String backgroundSelection;
    private String backgroundElementsSelection;
    private String propsSelection;
    private String extraSelection;

    /**
     * One flag per unlockable item, indexes 0 to 48. setupPreferences rebuilds it so that index i
     * is true when i is below petState.fadeState. Until the first rebuild every flag is false, so
     * any theme handler or callback that runs earlier treats every item as locked.
     */
    boolean[] unlockedItems = new boolean[49];

    /**
     * Relabels locked entries in the seven item lists, attaches a change callback to each that
     * refuses locked values, and passes four item flags to the advanced checkboxes through k0. It
     * has to run before updateThemeIcons and before any theme click, since both read the flags it
     * sets; D0 keeps that order.
     */
    private void setupPreferences() {
        String[] entries = null;


        // rootView is only assigned in m0, so if this runs before m0 the loadPreferences step is
        // skipped and the rest of the method still proceeds.
        if (rootView != null) {
            prefsHelper.loadPreferences(rootView.getContext().getSharedPreferences(P(R.string.app_package), Context.MODE_PRIVATE));
        }

        // Reports the unlocked count through playSound, for example "sUnlockedItemCount 4" when
        // fadeState is 4.
        String derString = "sUnlockedItemCount " + petState.fadeState;
        RandomUtils.getInstance().playSound(derString);
        // Clearing every flag first means a fadeState lower than on a previous call locks items
        // again instead of leaving stale true values from the last rebuild.
        for (int iLoop = 0; iLoop < 49; iLoop++)
            unlockedItems[iLoop] = false;
        // Unlocks form a prefix: with fadeState 4, items 0 to 3 are true and items 4 to 48 stay
        // false. fadeState must not exceed 49, the array length, or the loop indexes past the end;
        // zero or a negative value unlocks nothing.
        for (int iLoop = 0; iLoop < petState.fadeState; iLoop++) {
            unlockedItems[iLoop] = true;


            // One message per unlocked item, for example "item 2 is true", so the loop emits
            // fadeState messages after the count message above.
            derString = "item " + iLoop + " is " + unlockedItems[iLoop];
            RandomUtils.getInstance().playSound(derString);
        }
        //setup hats

        entries = J().getStringArray(R.array.hat_list_names);

        // Hat labels are offset by one from the values the callback below checks: entries[k]
        // shares its gate with value k-1, so entries[4] and value "3" both depend on item 1. Only
        // the label text changes here; refusing the pick is left to the callback, so when adding a
        // hat, add both the label rule and the matching callback clause.
        if (!unlockedItems[1])
            entries[4] = "<< Play to unlock >>";
        if (!unlockedItems[3])
            entries[5] = "<< Play to unlock >>";
        if (!unlockedItems[5])
            entries[6] = "<< Play to unlock >>";
        if (!unlockedItems[8])
            entries[7] = "<< Play to unlock >>";
        if (!unlockedItems[17])
            entries[8] = "<< Play to unlock >>";
        if (!unlockedItems[20])
            entries[9] = "<< Play to unlock >>";
        if (!unlockedItems[21])
            entries[10] = "<< Play to unlock >>";
        if (!unlockedItems[27])
            entries[11] = "<< Play to unlock >>";
        if (!unlockedItems[47])
            entries[12] = "<< Play to unlock >>";


        // Entry 13, value "12" in the callback, is gated by petState.dirty instead of an item
        // flag, and its refusal opens the virtual-pet dialog rather than the mini-game one.
        if (!petState.dirty)
            entries[13] = "<< Play to unlock >>";


        // The cast is unchecked, so e("ilp_hats") must yield a ListPreference or a
        // ClassCastException is thrown; the same holds for each list cast below.
        final ListPreference lpHats = ((ListPreference) e("ilp_hats"));
        lpHats.P0(entries);

        // hatSelection is taken after the relabeling and serves as the fallback value the callback
        // restores when a pick is refused.
        hatSelection = lpHats.N0();

        lpHats.r0(new Preference.d_2() {
            public boolean a(Preference arg0, Object arg1) {

                boolean bRet = true;
                // A pick is refused when its value's gate is false: with fadeState 4, value "4"
                // (item 3) passes but "5" (item 5) is refused. Values outside "3" to "12", such as
                // "0" or "-1", never match a clause and are always accepted.
                if ((arg1.equals("3") && (!unlockedItems[1])) ||
                        (arg1.equals("4") && (!unlockedItems[3])) ||
                        (arg1.equals("5") && (!unlockedItems[5])) ||
                        (arg1.equals("6") && (!unlockedItems[8])) ||
                        (arg1.equals("7") && (!unlockedItems[17])) ||
                        (arg1.equals("8") && (!unlockedItems[20])) ||
                        (arg1.equals("9") && (!unlockedItems[21])) ||
                        (arg1.equals("10") && (!unlockedItems[27])) ||
                        (arg1.equals("11") && (!unlockedItems[47])) ||
                        (arg1.equals("12") && (!petState.dirty))) {
                    // On refusal the callback returns false and hands the previous hatSelection to
                    // Q0, so a refused value is never stored in hatSelection.
                    bRet = false;
                    lpHats.Q0(String.valueOf(hatSelection));

                    // Only value "12", the petState.dirty one, takes the virtual-pet path; every
                    // other refused hat goes to the mini-game path.
                    if (!arg1.equals("12"))
                        showChuJumpUnlockDialog();
                    else
                        showVirtualPetUnlockDialog();
                } else {
                    // arg1 is stored in string form, the same form the equals checks above compare
                    // against, so the next refusal restores exactly this value.
                    hatSelection = arg1.toString();
                }
                return bRet;
            }
        });

        //setup glasses
        entries = J().getStringArray(R.array.glasses_list_names);

        // Glasses labels are offset by one like the hats: entries[2] pairs with value "1" and item
        // 0. No glasses entry depends on petState.dirty, so every refusal here uses the mini-game
        // dialog.
        if (!unlockedItems[0])
            entries[2] = "<< Play to unlock >>";
        if (!unlockedItems[2])
            entries[3] = "<< Play to unlock >>";
        if (!unlockedItems[12])
            entries[4] = "<< Play to unlock >>";
        if (!unlockedItems[14])
            entries[5] = "<< Play to unlock >>";
        if (!unlockedItems[23])
            entries[6] = "<< Play to unlock >>";
        if (!unlockedItems[30])
            entries[7] = "<< Play to unlock >>";
        if (!unlockedItems[37])
            entries[8] = "<< Play to unlock >>";

        final ListPreference lpGlasses = ((ListPreference) e("ilp_glasses"));
        lpGlasses.P0(entries);
        // Fallback for refused glasses picks, read after the relabeling like hatSelection.
        glassesSelection = lpGlasses.N0();
        lpGlasses.r0(new Preference.d_2() {
            public boolean a(Preference arg0, Object arg1) {

                boolean bRet = true;

                // Value "0" and anything outside "1" to "7" are always accepted. With fadeState
                // 13, value "3" (item 12) passes and "4" (item 14) is refused.
                if ((arg1.equals("1") && !unlockedItems[0]) ||
                        (arg1.equals("2") && !unlockedItems[2]) ||
                        (arg1.equals("3") && !unlockedItems[12]) ||
                        (arg1.equals("4") && !unlockedItems[14]) ||
                        (arg1.equals("5") && !unlockedItems[23]) ||
                        (arg1.equals("6") && !unlockedItems[30]) ||
                        (arg1.equals("7") && !unlockedItems[37])) {
                    // The steps are ordered differently from the hat callback but the effect is
                    // the same: the old value goes back to Q0, the mini-game dialog is shown, and
                    // false is returned.
                    lpGlasses.Q0(String.valueOf(glassesSelection));
                    showChuJumpUnlockDialog();
                    bRet = false;
                } else
                    glassesSelection = arg1.toString();

                return bRet;
            }
        });

        //setup eyes list
        entries = J().getStringArray(R.array.eyes_list_names);

        // Eye labels are not offset: entries[k] and value "k" share a gate, so entries[1] and
        // value "1" both need item 4. Entry 0 and value "0" have no gate at all.
        if (!unlockedItems[4])
            entries[1] = "<< Play to unlock >>";
        if (!unlockedItems[10])
            entries[2] = "<< Play to unlock >>";
        if (!unlockedItems[15])
            entries[3] = "<< Play to unlock >>";
        if (!unlockedItems[22])
            entries[4] = "<< Play to unlock >>";
        if (!unlockedItems[25])
            entries[5] = "<< Play to unlock >>";
        if (!unlockedItems[26])
            entries[6] = "<< Play to unlock >>";
        if (!unlockedItems[28])
            entries[7] = "<< Play to unlock >>";
        if (!unlockedItems[36])
            entries[8] = "<< Play to unlock >>";
        if (!unlockedItems[40])
            entries[9] = "<< Play to unlock >>";

        final ListPreference lpEyes = ((ListPreference) e("ilp_eyes"));
        lpEyes.P0(entries);
        eyesSelection = lpEyes.N0();
        lpEyes.r0(new Preference.d_2() {
            public boolean a(Preference arg0, Object arg1) {

                boolean bRet = true;
                // Eye values run from "1" to "9". With fadeState 11, value "2" (item 10) passes
                // and "3" (item 15) is refused.
                if ((arg1.equals("1") && !unlockedItems[4]) ||
                        (arg1.equals("2") && !unlockedItems[10]) ||
                        (arg1.equals("3") && !unlockedItems[15]) ||
                        (arg1.equals("4") && !unlockedItems[22]) ||
                        (arg1.equals("5") && !unlockedItems[25]) ||
                        (arg1.equals("6") && !unlockedItems[26]) ||
                        (arg1.equals("7") && !unlockedItems[28]) ||
                        (arg1.equals("8") && !unlockedItems[36]) ||
                        (arg1.equals("9") && !unlockedItems[40])) {
                    bRet = false;
                    lpEyes.Q0(String.valueOf(eyesSelection));
                    showChuJumpUnlockDialog();
                } else
                    eyesSelection = arg1.toString();
                return bRet;
            }
        });


        //setup backgrounds

        entries = J().getStringArray(R.array.bg_list_names);

        // Background labels match values directly, entries[4] with "4", and the table skips
        // entries 11 to 14, so backgrounds 0 to 3 and 11 to 14 are never locked here; the spring,
        // halloween, xmas and new year themes write 3, 12, 13 and 14.
        if (!unlockedItems[6])
            entries[4] = "<< Play to unlock >>";
        if (!unlockedItems[11])
            entries[5] = "<< Play to unlock >>";
        if (!unlockedItems[16])
            entries[6] = "<< Play to unlock >>";
        if (!unlockedItems[19])
            entries[7] = "<< Play to unlock >>";
        if (!unlockedItems[35])
            entries[8] = "<< Play to unlock >>";
        if (!unlockedItems[38])
            entries[9] = "<< Play to unlock >>";
        if (!unlockedItems[39])
            entries[10] = "<< Play to unlock >>";
        if (!unlockedItems[44])
            entries[15] = "<< Play to unlock >>";
        // Entry 16 uses petState.dirty, the same gate as the royal theme, which writes background
        // 16.
        if (!petState.dirty)
            entries[16] = "<< Play to unlock >>";


        final ListPreference lpBg = ((ListPreference) e("ilp_bg"));
        lpBg.P0(entries);

        backgroundSelection = lpBg.N0();
        lpBg.r0(new Preference.d_2() {
            public boolean a(Preference arg0, Object arg1) {
                boolean bRet = true;

                // Value "15" needs item 44 and "16" needs petState.dirty; of these refusals only
                // "16" goes to the virtual-pet path.
                if ((arg1.equals("4") && !unlockedItems[6]) ||
                        (arg1.equals("5") && !unlockedItems[11]) ||
                        (arg1.equals("6") && !unlockedItems[16]) ||
                        (arg1.equals("7") && !unlockedItems[19]) ||
                        (arg1.equals("8") && !unlockedItems[35]) ||
                        (arg1.equals("9") && !unlockedItems[38]) ||
                        (arg1.equals("10") && !unlockedItems[39]) ||
                        (arg1.equals("15") && !unlockedItems[44]) ||
                        (arg1.equals("16") && !petState.dirty)) {
                    bRet = false;
                    lpBg.Q0(String.valueOf(backgroundSelection));
                    if (!arg1.equals("16"))
                        showChuJumpUnlockDialog();
                    else
                        showVirtualPetUnlockDialog();
                } else
                    backgroundSelection = arg1.toString();
                return bRet;
            }
        });


        //setup background elements
        entries = J().getStringArray(R.array.addbgelements_names);

        // Background element labels are offset by one: entries[2] pairs with value "1" and item
        // 24. Value "5", which the xmas and new year themes write to sceneState, has no gate in
        // this list.
        if (!unlockedItems[24])
            entries[2] = "<< Play to unlock >>";
        if (!unlockedItems[31])
            entries[3] = "<< Play to unlock >>";
        if (!unlockedItems[32])
            entries[4] = "<< Play to unlock >>";
        if (!unlockedItems[34])
            entries[5] = "<< Play to unlock >>";

        final ListPreference liBgElem = ((ListPreference) e("lp_add_bg_elements"));
        liBgElem.P0(entries);
        backgroundElementsSelection = liBgElem.N0();
        liBgElem.r0(new Preference.d_2() {
            public boolean a(Preference arg0, Object arg1) {
                boolean bRet = true;
                // Values "1" to "4" need items 24, 31, 32 and 34 in turn. With fadeState 32, value
                // "2" (item 31) passes and "3" (item 32) is refused.
                if ((arg1.equals("1") && !unlockedItems[24]) ||
                        (arg1.equals("2") && !unlockedItems[31]) ||
                        (arg1.equals("3") && !unlockedItems[32]) ||
                        (arg1.equals("4") && !unlockedItems[34])) {
                    bRet = false;
                    liBgElem.Q0(String.valueOf(backgroundElementsSelection));
                    showChuJumpUnlockDialog();
                } else {
                    backgroundElementsSelection = arg1.toString();
                }
                return bRet;
            }
        });

        //setup props
        entries = J().getStringArray(R.array.prpos_names);
        // Prop labels are offset by one: entries[1] pairs with value "0" and item 13, and
        // entries[3] with value "2" and petState.dirty. The royal theme writes 2 into lastTouchId,
        // the field behind ilp_props, under that same dirty gate.
        if (!unlockedItems[13])
            entries[1] = "<< Play to unlock >>";
        if (!unlockedItems[18])
            entries[2] = "<< Play to unlock >>";
        if (!petState.dirty)
            entries[3] = "<< Play to unlock >>";


        final ListPreference lprop = ((ListPreference) e("ilp_props"));
        lprop.P0(entries);
        propsSelection = lprop.N0();
        lprop.r0(new Preference.d_2() {
            public boolean a(Preference arg0, Object arg1) {
                boolean bRet = true;

                // Unlike most lists, value "0" is gated here, so only values outside "0" to "2",
                // such as "-1", the ilp_props default in onSharedPreferenceChanged, are always
                // accepted.
                if ((arg1.equals("0") && !unlockedItems[13])
                        || (arg1.equals("1") && !unlockedItems[18])
                        || (arg1.equals("2") && !petState.dirty)) {
                    lprop.Q0(String.valueOf(propsSelection));
                    if (!arg1.equals("2"))
                        showChuJumpUnlockDialog();
                    else
                        showVirtualPetUnlockDialog();
                    bRet = false;
                } else
                    propsSelection = arg1.toString();
                return bRet;
            }
        });

        // setup extra items
        entries = J().getStringArray(R.array.extra_names);

        // Extra labels are offset by one too: entries[1] to entries[3] pair with values "0" to "2"
        // and items 41, 43 and 45.
        if (!unlockedItems[41])
            entries[1] = "<< Play to unlock >>";
        if (!unlockedItems[43])
            entries[2] = "<< Play to unlock >>";
        if (!unlockedItems[45])
            entries[3] = "<< Play to unlock >>";

        final ListPreference extraItems = ((ListPreference) e("lp_extra"));
        extraItems.P0(entries);
        extraSelection = extraItems.N0();
        extraItems.r0(new Preference.d_2() {
            public boolean a(Preference arg0, Object arg1) {

                boolean bRet = true;
                // The last clause has no parentheses, but since && binds tighter than ||, it still
                // groups as equals("2") together with the item 45 check, the same as the two
                // clauses above.
                if ((arg1.equals("0") && !unlockedItems[41])
                        || (arg1.equals("1") && !unlockedItems[43])
                        || arg1.equals("2") && !unlockedItems[45]) {
                    extraItems.Q0(String.valueOf(extraSelection));
                    showChuJumpUnlockDialog();
                    bRet = false;
                } else
                    extraSelection = arg1.toString();
                return bRet;
            }
        });


        //SET ADVANCED ITEMS LOCK

        CheckBoxPreference cbpGhost = ((CheckBoxPreference) e("cb_boo"));
        // Each advanced checkbox gets its own item flag through k0. Two of these flags are also
        // theme requirements: item 42 for valentine and item 48 for spring.
        cbpGhost.k0(unlockedItems[7]);
        CheckBoxPreference cbpWrapping = ((CheckBoxPreference) e("cb_pop"));
        cbpWrapping.k0(unlockedItems[9]);
        CheckBoxPreference cbHearts = ((CheckBoxPreference) e("cb_heartcandies"));
        cbHearts.k0(unlockedItems[42]);
        CheckBoxPreference cbBubbles = ((CheckBoxPreference) e("cb_bubbles"));
        cbBubbles.k0(unlockedItems[48]);
    }

    /**
     * Picks an enabled or disabled layout for four theme rows, using the same conditions the
     * matching click handlers in m0 test, so a row's icon and its click result agree. Halloween,
     * xmas, new year and default have no gate and get no layout change here.
     */
    private void updateThemeIcons() {

        //------------------UPDATE THEME ICONS-----------------------
        Preference prefToUpdate = e("pref_theme_green");

        // Green needs all four items 44 to 47. With fadeState 47, item 47 is still false, so the
        // disabled layout is chosen; fadeState 48 is the first count that enables it.
        if (unlockedItems[44]
                && unlockedItems[45]
                && unlockedItems[46]
                && unlockedItems[47])
            prefToUpdate.p0(R.layout.pref_theme_green_enabled);
        else
            prefToUpdate.p0(R.layout.pref_theme_green_disabled);

        prefToUpdate = e("pref_theme_valentine");

        // Valentine needs items 0, 41 and 42, so it is enabled only once fadeState reaches 43.
        if (unlockedItems[0]
                && unlockedItems[41]
                && unlockedItems[42])
            prefToUpdate.p0(R.layout.pref_theme_valentine_enabled);
        else
            prefToUpdate.p0(R.layout.pref_theme_valentine_disabled);


        prefToUpdate = e("pref_theme_spring");

        // Spring needs items 10, 43 and 48, so it is enabled only once fadeState reaches 49, the
        // full array.
        if (unlockedItems[10]
                && unlockedItems[43]
                && unlockedItems[48])
            prefToUpdate.p0(R.layout.pref_theme_spring_enabled);
        else
            prefToUpdate.p0(R.layout.pref_theme_spring_disabled);

        prefToUpdate = e("pref_theme_royal");

        // Royal ignores the item count and follows petState.dirty alone.
        if (petState.dirty)
            prefToUpdate.p0(R.layout.pref_theme_royal_enabled);
        else
            prefToUpdate.p0(R.layout.pref_theme_royal_disabled);
    }

    /**
     * Pushes the current petState values back onto the lists and checkboxes after a theme has
     * written them, then shows a toast. Each list receives its value as a decimal string, matching
     * the string values the change callbacks compare against.
     */
    private void refreshPreferenceValues() {
        ListPreference bgList = (ListPreference) e("ilp_bg");
        // List values are decimal strings, so background 16 becomes "16" and -1 becomes "-1".
        String bgPosString = Integer.toString(petState.background);
        // background pairs with ilp_bg, the same pairing onSharedPreferenceChanged uses in the
        // other direction.
        bgList.Q0(bgPosString);

        bgList = (ListPreference) e("lp_add_bg_elements");
        bgPosString = Integer.toString(petState.sceneState);
        bgList.Q0(bgPosString);

        bgList = (ListPreference) e("ilp_hats");
        // pendingSelection pairs with ilp_hats, and pendingAction below with ilp_glasses, as in
        // onSharedPreferenceChanged.
        bgPosString = Integer.toString(petState.pendingSelection);
        bgList.Q0(bgPosString);

        bgList = (ListPreference) e("lp_grounds");
        // activePointer pairs with lp_grounds, a list that setupPreferences does not relabel or
        // gate.
        bgPosString = Integer.toString(petState.activePointer);
        bgList.Q0(bgPosString);

        bgList = (ListPreference) e("ilp_glasses");
        bgPosString = Integer.toString(petState.pendingAction);
        bgList.Q0(bgPosString);

        bgList = (ListPreference) e("lp_extra");
        // touchId pairs with lp_extra and, further down, lastTouchId with ilp_props.
        bgPosString = Integer.toString(petState.touchId);
        bgList.Q0(bgPosString);

        bgList = (ListPreference) e("lp_extra");
        bgPosString = Integer.toString(petState.touchId);
        bgList.Q0(bgPosString);

        bgList = (ListPreference) e("ilp_props");
        bgPosString = Integer.toString(petState.lastTouchId);
        bgList.Q0(bgPosString);

        // Checkbox keys pair with petState fields exactly as in onSharedPreferenceChanged, e.g.
        // cb_counter with counterEnabled and cb_bubbles with bubblesEnabled.
        CheckBoxPreference prefCounter = ((CheckBoxPreference) e("cb_counter"));
        prefCounter.E0(petState.counterEnabled);
        CheckBoxPreference prefBubbles = ((CheckBoxPreference) e("cb_bubbles"));
        prefBubbles.E0(petState.bubblesEnabled);
        CheckBoxPreference prefGhost = ((CheckBoxPreference) e("cb_ghost"));
        prefGhost.E0(petState.ghostEnabled);
        CheckBoxPreference prefFlies = ((CheckBoxPreference) e("cb_fireflies"));
        prefFlies.E0(petState.firefliesEnabled);
        CheckBoxPreference prefLights = ((CheckBoxPreference) e("cb_xmas_items"));
        prefLights.E0(petState.christmasItemsEnabled);
        CheckBoxPreference prefXmas = ((CheckBoxPreference) e("cb_xmas_lights"));
        prefXmas.E0(petState.christmasLightsEnabled);
        CheckBoxPreference prefRockets = ((CheckBoxPreference) e("cb_rockets"));
        prefRockets.E0(petState.rocketsEnabled);
        CheckBoxPreference prefPumpkin = ((CheckBoxPreference) e("cb_pumpkin"));
        prefPumpkin.E0(petState.pumpkinEnabled);
        CheckBoxPreference prefHeart = ((CheckBoxPreference) e("cb_heartcandies"));
        prefHeart.E0(petState.heartCandiesEnabled);


        // The toast comes last and is guarded: if building or showing it throws, the exception is
        // caught and only a message goes to playSound, while all the values set above stay
        // applied.
        try {
            Toast toast = Toast.makeText(p().getApplicationContext(), "Theme has been set!", Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            logger.playSound("Can't get context for Toast");
        }
    }

    /**
     * Shows the text built by a gated theme handler, one bullet per missing item, in a cancellable
     * dialog whose exit button dismisses it. rootView must be set, because the dialog's context
     * comes from it.
     */
    private void showLockedItemsDialog(String missingItems) {
        final Dialog dialog = new Dialog(rootView.getContext());
        dialog.setContentView(R.layout.layout_missing_items);
        dialog.setTitle("About Theme...");
        dialog.setCancelable(true);

        TextView itemsListText = (TextView) dialog.findViewById(R.id.missing_items_text);
        itemsListText.setText(missingItems);

        Button dialogExitButton = (Button) dialog.findViewById(R.id.missing_items_dialog_exit);

        dialogExitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Two-button dialog opened from the pref_main_ad row: cancel only dismisses, while OK
     * dismisses first and then passes a VIEW intent for the developer_store_page string to u1.
     */
    private void showStoreDialog() {
        final Dialog dialog = new Dialog(rootView.getContext());
        dialog.setContentView(R.layout.layout_dialog_two_btns);
        dialog.setTitle("Sample Studio app store");
        dialog.setCancelable(true);

        TextView dialogText = (TextView) dialog.findViewById(R.id.dialog1text);
        String displayString = "Visit Google Play to get more wallpapers?";

        dialogText.setText(displayString);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialog1_cancel);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button dialogProceedButton = (Button) dialog.findViewById(R.id.dialog1_ok);

        dialogProceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Uri uri;
                // Any exception from Uri.parse or u1 lands in the empty catch, so a failure after
                // OK leaves no message and the dialog is already gone.
                try {
                    uri = Uri.parse(P(R.string.developer_store_page));
                    u1(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception exc) {
                }
            }
        });
        dialog.show();
    }

    /**
     * Same two-button layout as the store dialog; OK builds a Play Store details URL from the
     * chujump_package string and passes a VIEW intent for it to u1. Reached from
     * showChuJumpUnlockDialog when the package is not installed.
     */
    private void showChuJumpInstallDialog() {
        final Dialog dialog = new Dialog(rootView.getContext());
        dialog.setContentView(R.layout.layout_dialog_two_btns);
        dialog.setTitle("Mini Game");
        dialog.setCancelable(true);

        TextView dialogText = (TextView) dialog.findViewById(R.id.dialog1text);
        String displayString = "Install and play 'Chu Mini Games' to unlock items?";

        dialogText.setText(displayString);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialog1_cancel);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button dialogProceedButton = (Button) dialog.findViewById(R.id.dialog1_ok);

        dialogProceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // This handler has no try around the URL build and u1 call, so an exception thrown
                // there is not caught in this method.
                String urlStr = "https://play.google.com/store/apps/details?id=" + P(R.string.chujump_package);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(urlStr));
                u1(intent);
            }
        });
        dialog.show();
    }

    /**
     * Counterpart of the mini-game install dialog for the mychuvirtualpet_package string; here the
     * URL build and the u1 call sit inside a try whose catch is empty.
     */
    private void showVirtualPetInstallDialog() {
        final Dialog dialog = new Dialog(rootView.getContext());
        dialog.setContentView(R.layout.layout_dialog_two_btns);
        dialog.setTitle("Mini Game");
        dialog.setCancelable(true);

        TextView dialogText = (TextView) dialog.findViewById(R.id.dialog1text);
        String displayString = "Install and play My Chu - Virtual pet to unlock theme?";

        dialogText.setText(displayString);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialog1_cancel);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button dialogProceedButton = (Button) dialog.findViewById(R.id.dialog1_ok);

        dialogProceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                try {
                    String urlStr = "https://play.google.com/store/apps/details?id=" + P(R.string.mychuvirtualpet_package);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(urlStr));
                    u1(intent);
                } catch (Exception exc) {
                }
            }
        });
        dialog.show();
    }


    /**
     * Third store dialog of the same shape, pointing at the fluffy_chu_pro_package details page;
     * m0 opens it from the cbp_proversion row.
     */
    private void showProVersionDialog() {

        final Dialog dialog = new Dialog(rootView.getContext());
        dialog.setContentView(R.layout.layout_dialog_two_btns);
        dialog.setTitle("Example Games app store");
        dialog.setCancelable(true);

        TextView dialogText = (TextView) dialog.findViewById(R.id.dialog1text);
        String displayString = "Visit Google Play to get PRO version?";

        dialogText.setText(displayString);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialog1_cancel);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button dialogProceedButton = (Button) dialog.findViewById(R.id.dialog1_ok);


        dialogProceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    String urlStr = "https://play.google.com/store/apps/details?id=" + P(R.string.fluffy_chu_pro_package);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(urlStr));
                    u1(intent);
                } catch (Exception exc) {
                }
            }
        });
        dialog.show();
    }

    /**
     * Reached only when isPackageInstalled reports the mini-game package.
     * getLaunchIntentForPackage returns null when that package has no launchable activity, and any
     * exception that follows in u1 is swallowed by the empty catch.
     */
    private void showChuJumpLaunchDialog() {
        final Dialog dialog = new Dialog(rootView.getContext());
        dialog.setContentView(R.layout.layout_dialog_two_btns);
        dialog.setTitle("Mini Game");
        dialog.setCancelable(true);

        TextView dialogText = (TextView) dialog.findViewById(R.id.dialog1text);
        String displayString = "Play 'Chu Mini Games' to unlock item?";

        dialogText.setText(displayString);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialog1_cancel);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button dialogProceedButton = (Button) dialog.findViewById(R.id.dialog1_ok);

        dialogProceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    // The package manager is reached through the application context rather than
                    // rootView, unlike the dialog itself.
                    Intent LaunchIntent = p().getApplicationContext().getPackageManager().getLaunchIntentForPackage(P(R.string.chujump_package));
                    u1(LaunchIntent);
                } catch (Exception exc) {
                }
            }
        });
        dialog.show();
    }

    /**
     * Virtual-pet counterpart of the launch dialog; the text asks for level 5, and the same
     * null-intent and empty-catch behaviour applies.
     */
    private void showVirtualPetLaunchDialog() {
        final Dialog dialog = new Dialog(rootView.getContext());
        dialog.setContentView(R.layout.layout_dialog_two_btns);
        dialog.setTitle("Mini Game");
        dialog.setCancelable(true);

        TextView dialogText = (TextView) dialog.findViewById(R.id.dialog1text);
        String displayString = "Reach level 5 in game My Chu- Virtual pet to unlock theme?";

        dialogText.setText(displayString);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialog1_cancel);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button dialogProceedButton = (Button) dialog.findViewById(R.id.dialog1_ok);

        dialogProceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    Intent LaunchIntent = p().getApplicationContext().getPackageManager().getLaunchIntentForPackage(P(R.string.mychuvirtualpet_package));
                    u1(LaunchIntent);
                } catch (Exception exc) {
                }
            }
        });
        dialog.show();
    }

    /**
     * Single entry point for mini-game unlock prompts: the launch dialog when the package is
     * installed, the install dialog otherwise. Every refused list pick goes here except the three
     * petState.dirty values.
     */
    private void showChuJumpUnlockDialog() {

        if (logger.isPackageInstalled(P(R.string.chujump_package), p().getApplicationContext()))
            showChuJumpLaunchDialog();
        else
            showChuJumpInstallDialog();
    }


    /**
     * Virtual-pet counterpart, used for the petState.dirty values (hat "12", background "16", prop
     * "2") and for the royal theme while it is locked.
     */
    private void showVirtualPetUnlockDialog() {

        if (logger.isPackageInstalled(P(R.string.mychuvirtualpet_package), p().getApplicationContext()))
            showVirtualPetLaunchDialog();
        else
            showVirtualPetInstallDialog();
    }

    // ======= App lifecycle

    @Override
    public void D0() {
        super.D0();
        // This registration pairs with the unregister call at the start of y0, so
        // onSharedPreferenceChanged receives changes for the span between the two.
        B1().j()
                .registerOnSharedPreferenceChangeListener(this);

        RandomUtils.getInstance().playSound("Settings-onResume");
        // setupPreferences must come before updateThemeIcons: it rebuilds unlockedItems, which the
        // icons read. Reversed, the icons would show the flags from the previous call, or all
        // false on the first visit.
        setupPreferences();
        updateThemeIcons();
    }

    @Override
    public void G1(Bundle savedInstanceState, String rootKey) {
        O1(R.xml.wallpaper_settings, rootKey);
    }

    /**
     * Keeps the super call's view in rootView, paints it black, and attaches click handlers: three
     * info dialogs, two store dialogs and eight theme rows. Four themes are gated and show either
     * the virtual-pet dialog or a missing-items list while locked; the other four always write
     * their values.
     */
    @Override
    public View m0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned before the handlers below, since several are attached only
        // when it is non-null and all their dialogs take its context.
        rootView = super.m0(inflater, container, savedInstanceState);
        if (rootView != null)
            rootView.setBackgroundColor(0xFF000000);

        Preference pref;

        logger.playSound("pref_proversion");

        // The info and store rows are wired only when e yields a non-null Preference, so a row
        // absent from this screen is skipped instead of failing.
        pref = e("cbp_proversion");
        if (pref != null) {
            pref.s0(new Preference.e() {
                @Override
                public boolean a(Preference preference) {

                    showProVersionDialog();
                    return true;
                }
            });
        }

        pref = e("pref_main_ad");
        if (pref != null) {
            pref.s0(new Preference.e() {
                @Override
                public boolean a(Preference preference) {
                    showStoreDialog();
                    return true;
                }
            });
        }

        // The about, interaction-info and sound-info handlers are skipped entirely when rootView
        // is null, because each builds its dialog from rootView's context.
        pref = e("aboutapofiss");
        if (pref != null) {
            if (rootView != null) {
                pref.s0(new Preference.e() {
                    @Override
                    public boolean a(Preference preference) {

                        // A new Dialog is built on every click, so repeated clicks each open a
                        // fresh dialog; each one is cancellable and closed by its own exit button.
                        final Dialog dialog = new Dialog(rootView.getContext());
                        dialog.setContentView(R.layout.layout_about);
                        dialog.setTitle("About");
                        dialog.setCancelable(true);

                        Button dialogButton = (Button) dialog.findViewById(R.id.about_exit);
                        // if button is clicked, close the custom dialog
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        return true;
                    }
                });
            }
        }
        pref = e("pref_interactiion_info");
        if (pref != null) {
            if (rootView != null) {
                pref.s0(new Preference.e() {
                    @Override
                    public boolean a(Preference preference) {

                        final Dialog dialog = new Dialog(rootView.getContext());
                        dialog.setContentView(R.layout.layout_interact_info);
                        dialog.setTitle("Info about how to interact");
                        dialog.setCancelable(true);

                        Button dialogButton = (Button) dialog.findViewById(R.id.interact_info_exit);
                        // if button is clicked, close the custom dialog
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        return true;
                    }
                });
            }
        }

        //Add sound info
        pref = e("soundInfo");
        if (pref != null) {
            if (rootView != null) {
                pref.s0(new Preference.e() {
                    @Override
                    public boolean a(Preference preference) {

                        final Dialog dialog = new Dialog(rootView.getContext());
                        dialog.setContentView(R.layout.layout_sound_volume_info);
                        dialog.setTitle("Sound volume");
                        dialog.setCancelable(true);

                        Button dialogButton = (Button) dialog.findViewById(R.id.sound_info__exit);
                        // if button is clicked, close the custom dialog
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        return true;
                    }
                });
            }
        }

        // The theme rows are wired without the null checks used above, so each theme key must be
        // present on this screen.
        e("pref_theme_royal").s0(new Preference.e() {
            @Override
            public boolean a(Preference preference) {

                // The gate is petState.dirty, the same one updateThemeIcons uses for this row;
                // while it is false nothing is written and the virtual-pet dialog is shown
                // instead.
                if (petState.dirty) {
                    petState.bubblesEnabled = false;//bubbles;
                    // Each theme writes the same group of petState fields, then calls
                    // refreshPreferenceValues so the lists show them. background is the ilp_bg value;
                    // 16 is the background that is locked on petState.dirty, the same condition
                    // that gates this theme.
                    petState.background = 16;
                    petState.pendingAction = -1;
                    // pendingSelection is the ilp_hats field; the royal hat value is taken from
                    // petState rather than written as a literal.
                    petState.pendingSelection = petState.royalHat;
                    petState.ghostEnabled = false;
                    petState.firefliesEnabled = true;
                    petState.sceneState = petState.pendingState;
                    petState.christmasItemsEnabled = false;
                    petState.christmasLightsEnabled = false;
                    petState.counterEnabled = false;
                    petState.rocketsEnabled = false;
                    petState.pumpkinEnabled = false;
                    petState.activePointer = petState.stateNone;
                    petState.heartCandiesEnabled = false;
                    petState.touchId = petState.invalidId;
                    // 2 is the prop value the props callback locks on petState.dirty, so this
                    // theme sets it only while that gate is open.
                    petState.lastTouchId = 2;

                    refreshPreferenceValues();
                } else {
                    showVirtualPetUnlockDialog();
                }
                return true;
            }
        });

        e("pref_theme_spring").s0(new Preference.e() {
            @Override
            public boolean a(Preference preference) {
                if (unlockedItems[10]
                        && unlockedItems[43]
                        && unlockedItems[48]) {

                    // bubblesEnabled is the cb_bubbles field, and that checkbox follows item 48,
                    // which this theme requires.
                    petState.bubblesEnabled = true;//bubbles;
                    // tapCount is the field behind ilp_eyes in onSharedPreferenceChanged.
                    petState.tapCount = petState.orangeEyes;
                    // Background 3 is outside the ilp_bg lock table, so the list callback will
                    // accept it.
                    petState.background = 3;
                    petState.pendingAction = -1;
                    petState.pendingSelection = petState.unsetId;
                    petState.ghostEnabled = false;
                    petState.firefliesEnabled = true;
                    petState.sceneState = petState.pendingState;
                    petState.christmasItemsEnabled = false;
                    petState.christmasLightsEnabled = false;
                    petState.counterEnabled = false;
                    petState.rocketsEnabled = false;
                    petState.pumpkinEnabled = false;
                    petState.activePointer = petState.stateNone;
                    petState.heartCandiesEnabled = false;
                    petState.touchId = petState.orangeScarf;
                    petState.lastTouchId = -1;

                    refreshPreferenceValues();
                } else {
                    // One bullet is added per false flag, and the first two end in a blank line:
                    // with items 10 and 48 missing the text is "* Orange eyes", a blank line, then
                    // "* Bubbles".
                    String missingItems = "";
                    if (!unlockedItems[10])
                        missingItems = missingItems + "* Orange eyes\n\n";

                    if (!unlockedItems[43])
                        missingItems = missingItems + "* Orange Scarf\n\n";

                    if (!unlockedItems[48])
                        missingItems = missingItems + "* Bubbles";

                    showLockedItemsDialog(missingItems);
                }

                return true;
            }
        });
        e("pref_theme_green").s0(new Preference.e() {
            @Override
            public boolean a(Preference preference) {

                // The same four items 44 to 47 that updateThemeIcons checks for the green row.
                if (unlockedItems[44]
                        && unlockedItems[45]
                        && unlockedItems[46]
                        && unlockedItems[47]) {

                    petState.bubblesEnabled = false;//bubbles;
                    // Background 15 is locked on item 44, which this theme requires, so the value
                    // is never one the ilp_bg callback would refuse.
                    petState.background = 15;
                    petState.pendingAction = -1;
                    petState.pendingSelection = petState.luckyGreenHat;
                    petState.ghostEnabled = false;
                    petState.firefliesEnabled = true;
                    petState.sceneState = petState.pendingState;
                    petState.christmasItemsEnabled = false;
                    petState.christmasLightsEnabled = false;
                    petState.counterEnabled = false;
                    petState.rocketsEnabled = false;
                    petState.pumpkinEnabled = false;
                    petState.activePointer = petState.stateNone;
                    petState.heartCandiesEnabled = false;
                    petState.touchId = petState.greenSettingsIcon;
                    petState.lastTouchId = -1;

                    refreshPreferenceValues();
                } else {
                    String missingItems = "";
                    if (!unlockedItems[44])
                        missingItems = missingItems + "* Magic Green background\n\n";
                    if (!unlockedItems[45])
                        missingItems = missingItems + "* Green Settings icon\n\n";
                    if (!unlockedItems[47])
                        missingItems = missingItems + "* Lucky Green Hat";

                    showLockedItemsDialog(missingItems);
                }

                return true;
            }
        });
        e("pref_theme_valentine").s0(new Preference.e() {
            @Override
            public boolean a(Preference preference) {
                // The same items 0, 41 and 42 that updateThemeIcons checks for the valentine row.
                if (unlockedItems[0]
                        && unlockedItems[41]
                        && unlockedItems[42]) {

                    petState.bubblesEnabled = false;
                    petState.background = 5;
                    // pendingAction is the ilp_glasses field; glasses value 1 is locked on item 0,
                    // which this theme requires. It is the only theme that sets a glasses value
                    // other than -1.
                    petState.pendingAction = 1;
                    petState.pendingSelection = petState.unsetId;
                    petState.ghostEnabled = false;
                    petState.firefliesEnabled = true;
                    // sceneState is the lp_add_bg_elements field; valentine uses stateFirst where
                    // most themes use pendingState.
                    petState.sceneState = petState.stateFirst;
                    petState.christmasItemsEnabled = false;
                    petState.christmasLightsEnabled = false;
                    petState.counterEnabled = false;
                    petState.rocketsEnabled = false;
                    petState.pumpkinEnabled = false;
                    petState.activePointer = petState.stateNone;
                    // heartCandiesEnabled is the cb_heartcandies field, and that checkbox follows item 42,
                    // also required here.
                    petState.heartCandiesEnabled = true;
                    petState.touchId = petState.invalidId;
                    petState.lastTouchId = -1;

                    refreshPreferenceValues();
                } else {
                    String missingItems = "";
                    if (!unlockedItems[0])
                        missingItems = missingItems + "* Heart Glasses\n\n";
                    if (!unlockedItems[41])
                        missingItems = missingItems + "* Red Scarf\n\n";


                    if (!unlockedItems[42])
                        missingItems = missingItems + "* Heart Candies";

                    showLockedItemsDialog(missingItems);
                }

                return true;
            }
        });
        // No gate: halloween, xmas, new year and default always apply. Background 12 is outside
        // the ilp_bg lock table, and this theme is the only one to turn on both ghostEnabled and
        // pumpkinEnabled.
        e("pref_theme_halloween").s0(new Preference.e() {
            @Override
            public boolean a(Preference preference) {
                petState.bubblesEnabled = false;
                petState.background = 12;
                petState.pendingAction = -1;
                petState.pendingSelection = petState.unsetId;
                petState.ghostEnabled = true;
                petState.firefliesEnabled = true;
                petState.sceneState = petState.pendingState;
                petState.christmasItemsEnabled = false;
                petState.christmasLightsEnabled = false;
                petState.counterEnabled = false;
                petState.rocketsEnabled = false;
                petState.pumpkinEnabled = true;
                petState.activePointer = petState.stateNone;
                petState.heartCandiesEnabled = false;
                petState.touchId = petState.invalidId;
                petState.lastTouchId = -1;

                refreshPreferenceValues();

                return true;
            }
        });

        // sceneState 5 is an lp_add_bg_elements value outside that list's locked values 1 to 4, so
        // the callback accepts it.
        e("pref_theme_xmas").s0(new Preference.e() {
            @Override
            public boolean a(Preference preference) {
                petState.bubblesEnabled = false;
                petState.background = 13;
                petState.pendingAction = -1;
                petState.ghostEnabled = false;
                petState.firefliesEnabled = false;
                petState.sceneState = 5;
                petState.pendingSelection = petState.festiveHat;
                petState.christmasItemsEnabled = true;
                petState.christmasLightsEnabled = true;
                petState.counterEnabled = true;
                petState.rocketsEnabled = false;
                petState.pumpkinEnabled = false;
                // activePointer is the lp_grounds field; xmas and new year use defaultIndex where
                // the other themes use stateNone.
                petState.activePointer = petState.defaultIndex;
                petState.heartCandiesEnabled = false;
                petState.touchId = petState.invalidId;
                petState.lastTouchId = -1;
                refreshPreferenceValues();

                return true;
            }
        });
        // Differs from xmas only in background 14, rocketsEnabled on, and both christmas flags
        // off.
        e("pref_theme_newyear").s0(new Preference.e() {
            @Override
            public boolean a(Preference preference) {

                petState.bubblesEnabled = false;
                petState.background = 14;
                petState.pendingAction = -1;
                petState.ghostEnabled = false;
                petState.firefliesEnabled = false;
                petState.sceneState = 5;
                petState.pendingSelection = petState.festiveHat;
                petState.christmasItemsEnabled = false;
                petState.christmasLightsEnabled = false;
                petState.counterEnabled = true;
                petState.rocketsEnabled = true;
                petState.pumpkinEnabled = false;
                petState.activePointer = petState.defaultIndex;
                petState.heartCandiesEnabled = false;
                petState.touchId = petState.invalidId;
                petState.lastTouchId = -1;

                refreshPreferenceValues();

                return true;
            }
        });
        // Resets to background 0 and sceneState -1, with firefliesEnabled the only flag on among
        // the boolean fields the themes write.
        e("pref_theme_default").s0(new Preference.e() {
            @Override
            public boolean a(Preference preference) {

                petState.bubblesEnabled = false;
                petState.background = 0;
                petState.pendingAction = -1;
                petState.ghostEnabled = false;
                petState.firefliesEnabled = true;
                petState.sceneState = -1;
                petState.pendingSelection = petState.unsetId;
                petState.christmasItemsEnabled = false;
                petState.christmasLightsEnabled = false;
                petState.counterEnabled = false;
                petState.rocketsEnabled = false;
                petState.pumpkinEnabled = false;
                petState.activePointer = petState.stateNone;
                petState.heartCandiesEnabled = false;
                petState.touchId = petState.invalidId;
                petState.lastTouchId = -1;

                refreshPreferenceValues();

                return true;
            }
        });

        return rootView;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each key updates one petState field, and key names and field names differ in places, so
        // use this table rather than the names to see which setting drives what. Each default
        // applies only when the key is absent from sharedPreferences.
        if (key.equals("cbp_sound"))
            petState.soundEnabled = sharedPreferences.getBoolean("cbp_sound", true);

        if (key.equals("cb_touch"))
            petState.touchEnabled = sharedPreferences.getBoolean("cb_touch", true);

        // Auto-sleep time preferences
        if (key.equals("lp_sleepmode"))
            petState.sleepMode = Integer.parseInt(sharedPreferences.getString("lp_sleepmode", "1"));

        if (key.equals("lp_awaketime"))
            petState.awakeTime = Integer.parseInt(sharedPreferences.getString("lp_awaketime", "10"));

        if (key.equals("cb_shake"))
            petState.shakeEnabled = sharedPreferences.getBoolean("cb_shake", true);

        if (key.equals("lp_buttons_placement"))
            petState.buttonPlacement = Integer.parseInt(sharedPreferences.getString("lp_buttons_placement", "60"));

        // These list keys feed the fields the themes write, ilp_bg to background and ilp_hats to
        // pendingSelection, which is what lets refreshPreferenceValues and the themes meet on the
        // same values.
        if (key.equals("ilp_bg"))
            petState.background = Integer.parseInt(sharedPreferences.getString("ilp_bg", "0"));

        if (key.equals("ilp_hats"))
            petState.pendingSelection = Integer.parseInt(sharedPreferences.getString("ilp_hats", "-1"));

        if (key.equals("ilp_glasses"))
            petState.pendingAction = Integer.parseInt(sharedPreferences.getString("ilp_glasses", "-1"));

        if (key.equals("ilp_eyes"))
            petState.tapCount = Integer.parseInt(sharedPreferences.getString("ilp_eyes", "0"));

        if (key.equals("lp_add_bg_elements"))
            petState.sceneState = Integer.parseInt(sharedPreferences.getString("lp_add_bg_elements", "0"));

        if (key.equals("cb_idle_actions"))
            petState.idleActionsEnabled = sharedPreferences.getBoolean("cb_idle_actions", true);

        if (key.equals("lp_idle_intensity"))
            petState.idleActionsIntensity = Integer.parseInt(sharedPreferences.getString("lp_idle_intensity", "5"));

        if (key.equals("lp_extra"))
            petState.touchId = Integer.parseInt(sharedPreferences.getString("lp_extra", "-1"));

        if (key.equals("ilp_props"))
            petState.lastTouchId = Integer.parseInt(sharedPreferences.getString("ilp_props", "-1"));

        if (key.equals("lp_grounds"))
            petState.activePointer = Integer.parseInt(sharedPreferences.getString("lp_grounds", "-1"));

        if (key.equals("cb_heartcandies"))
            petState.heartCandiesEnabled = sharedPreferences.getBoolean("cb_heartcandies", false);

        if (key.equals("cb_pumpkin"))
            petState.pumpkinEnabled = sharedPreferences.getBoolean("cb_pumpkin", false);

        if (key.equals("cb_pet"))
            petState.petEnabled = sharedPreferences.getBoolean("cb_pet", true);

        if (key.equals("cb_talk"))
            petState.talkEnabled = sharedPreferences.getBoolean("cb_talk", true);

        if (key.equals("cb_angry"))
            petState.angryEnabled = sharedPreferences.getBoolean("cb_angry", true);

        if (key.equals("cb_wonder"))
            petState.wonderEnabled = sharedPreferences.getBoolean("cb_wonder", true);

        if (key.equals("cb_sad"))
            petState.sadEnabled = sharedPreferences.getBoolean("cb_sad", true);

        if (key.equals("cb_funny"))
            petState.funnyEnabled = sharedPreferences.getBoolean("cb_funny", true);

        if (key.equals("cb_achu"))
            petState.achuEnabled = sharedPreferences.getBoolean("cb_achu", true);

        if (key.equals("cb_tongue"))
            petState.tongueEnabled = sharedPreferences.getBoolean("cb_tongue", true);

        if (key.equals("cb_jump"))
            petState.jumpEnabled = sharedPreferences.getBoolean("cb_jump", true);

        if (key.equals("cb_boo"))
            petState.booEnabled = sharedPreferences.getBoolean("cb_boo", true);

        if (key.equals("cb_pop"))
            petState.popEnabled = sharedPreferences.getBoolean("cb_pop", true);

        if (key.equals("cb_blowup"))
            petState.blowUpEnabled = sharedPreferences.getBoolean("cb_blowup", true);

        if (key.equals("cb_duckaction"))
            petState.duckEnabled = sharedPreferences.getBoolean("cb_duckaction", true);

        if (key.equals("cb_fireflies"))
            petState.firefliesEnabled = sharedPreferences.getBoolean("cb_fireflies", false);

        if (key.equals("cb_ghost"))
            petState.ghostEnabled = sharedPreferences.getBoolean("cb_ghost", false);

        if (key.equals("cb_counter"))
            petState.counterEnabled = sharedPreferences.getBoolean("cb_counter", true);

        if (key.equals("cb_xmas_items"))
            petState.christmasItemsEnabled = sharedPreferences.getBoolean("cb_xmas_items", false);

        if (key.equals("cb_xmas_lights"))
            petState.christmasLightsEnabled = sharedPreferences.getBoolean("cb_xmas_lights", false);

        if (key.equals("cb_rockets"))
            petState.rocketsEnabled = sharedPreferences.getBoolean("cb_rockets", true);

        if (key.equals("cb_bubbles"))
            petState.bubblesEnabled = sharedPreferences.getBoolean("cb_bubbles", true);

        // lineCount is reread from lp_song_list on every call whatever key changed, so any
        // settings change refreshes it, with 0 when the key is absent.
        petState.lineCount = Integer.parseInt(sharedPreferences.getString("lp_song_list", "0"));

        if (key.equals("cbp_shuffle"))
            petState.shuffle = sharedPreferences.getBoolean("cbp_shuffle", true);

        if (key.equals("lp_screen_size_ratio"))
            petState.zoom = Float.parseFloat(sharedPreferences.getString("lp_screen_size_ratio", "1f"));


        // Reports the hat field after every change, for example "curHat 3".
        logger.playSound("curHat " + petState.pendingSelection);
    }

    @Override
    public void y0() {
        // Undoes the registration made in D0, so changes made after this point no longer reach
        // onSharedPreferenceChanged through this fragment.
        B1().j()
                .unregisterOnSharedPreferenceChangeListener(this);

        // Counterpart of the loadPreferences call in setupPreferences, keyed by the same
        // app_package string.
        prefsHelper.savePreferences(B1(), P(R.string.app_package));

        WallpaperScene.getInstance().onPause();
        WallpaperScene.getInstance().updateSprites();

        ButtonManager buttonManager = ButtonManager.getInstance();
        buttonManager.updateButton();
        ActionStatus status = sessionState;
        // stage is set to 0 before onResume is called on the same ActionStatus, so onResume sees
        // the reset stage.
        status.stage = 0;
        status.onResume();

        super.y0();
    }
}
