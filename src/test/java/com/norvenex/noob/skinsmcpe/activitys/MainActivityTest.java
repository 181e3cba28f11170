/*
 * Runs the main screen under Robolectric and checks it through its views and stored data: the tabs
 * and coin title, the skin grid's locks and hearts, the favourites page, buying a premium skin,
 * the wheel, the rewarded ad, the help page and the interstitial when a skin screen is left. Tests
 * that need data seed the COINS preferences or the favourites table before start() builds the
 * activity, then read pages through page(). A page away from the current one is reached by
 * setupTabInPager first.
 */
package com.norvenex.noob.skinsmcpe.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norvenex.noob.skinsmcpe.R;
import com.norvenex.noob.skinsmcpe.dataBase.DataBaseReader;
import com.norvenex.noob.skinsmcpe.fragments.FavSkinsCardFragment;
import com.norvenex.noob.skinsmcpe.fragments.GameFragment;
import com.norvenex.noob.skinsmcpe.fragments.HowToUseFragment;
import com.norvenex.noob.skinsmcpe.fragments.MainSkinsCardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs on a screen 360 dp wide and 1000 dp tall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same file and mode that MainActivity.updateCoins reads.
     */
    private final SharedPreferences coins = context.getSharedPreferences("COINS", Context.MODE_PRIVATE);
    private MainActivity activity;

    private void start() {
        // setup() drives the activity through create, start and resume, so the pages and the title
        // exist on return.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View page(Class<? extends Fragment> type) {
        // Runs queued main-looper work, such as the pager's fragment transactions, before the
        // fragments are listed.
        shadowOf(getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return fragment.getView();
        // A page the pager has not created yet, for example the wheel while page 0 shows, ends
        // here.
        throw new AssertionError(type + " not shown");
    }

    private int cells(Class<? extends Fragment> type) {
        return ((RecyclerView) page(type)).getAdapter().getItemCount();
    }

    private View cell(Class<? extends Fragment> type, int position) {
        // findViewHolderForAdapterPosition only returns holders for rows that are laid out; other
        // positions give null.
        return ((RecyclerView) page(type)).findViewHolderForAdapterPosition(position).itemView;
    }

    private int image(View cell, int id) {
        // Compares drawables by the resource id Robolectric recorded when each was created.
        return shadowOf(((ImageView) cell.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static SweetAlertDialog dialog() {
        // The last dialog shown, read right after the click that opens it.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private int[] favourites() {
        // Reads the favourites table afresh on each call.
        return new DataBaseReader(context).getFavoriteSkinIds();
    }

    @Test
    public void launcherOpensFourPagesAndTheCoins() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The manifest's launcher entry must lead to this activity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        String[] titles = new String[tabs.getTabCount()];
        for (int i = 0; i < titles.length; i++)
            titles[i] = tabs.getTabAt(i).getText().toString();
        assertArrayEquals(context.getResources().getStringArray(R.array.tab_titles), titles);
        // No coins are stored in this test, so the title shows the default 300.
        assertEquals("Coins: 300", activity.getSupportActionBar().getTitle());
        page(MainSkinsCardFragment.class);
    }

    @Test
    public void gridShowsEverySkinWithItsLockAndHeart() {
        new DataBaseReader(context).addSkinInDataBase(0);
        new DataBaseReader(context).addSkinInDataBase(4);
        // Marks skin 3 as bought.
        coins.edit().putBoolean("POSITION3", true).apply();
        start();
        assertEquals(6, cells(MainSkinsCardFragment.class));
        for (int i = 0; i < 6; i++) {
            View cell = cell(MainSkinsCardFragment.class, i);
            // Entry i of skin_preview_image is the preview of cell i.
            assertEquals(context.getResources().obtainTypedArray(R.array.skin_preview_image).getResourceId(i, 0),
                    image(cell, R.id.skin_image_prev));
            // 0 is premium and not bought, even as a favourite; 3 is bought
            assertEquals("lock " + i, i == 0 ? View.VISIBLE : View.INVISIBLE,
                    cell.findViewById(R.id.closed).getVisibility());
            // Hearts follow the favourites table alone: 0 and 4 are red, every other cell grey.
            assertEquals("heart " + i, i == 0 || i == 4 ? R.drawable.heart_red : R.drawable.heart_grey,
                    image(cell, R.id.fav_image_button));
        }
    }

    @Test
    public void heartInTheGridAddsAndRemovesAFavourite() {
        start();
        // The first tap adds skin 1 to favourites.
        cell(MainSkinsCardFragment.class, 1).findViewById(R.id.fav_image_button).performClick();
        assertArrayEquals(new int[]{1}, favourites());
        assertEquals(R.drawable.heart_red, image(cell(MainSkinsCardFragment.class, 1), R.id.fav_image_button));
        // The favourites page, next to page 0, already exists and updates without being reopened.
        assertEquals(1, cells(FavSkinsCardFragment.class));

        // The cell is looked up again, since the pages were rebuilt; the second tap removes the
        // skin.
        cell(MainSkinsCardFragment.class, 1).findViewById(R.id.fav_image_button).performClick();
        assertArrayEquals(new int[0], favourites());
        assertEquals(R.drawable.heart_grey, image(cell(MainSkinsCardFragment.class, 1), R.id.fav_image_button));
        assertEquals(0, cells(FavSkinsCardFragment.class));
    }

    @Test
    public void favouritesPageOpensAndRemovesSkins() {
        new DataBaseReader(context).addSkinInDataBase(2);
        new DataBaseReader(context).addSkinInDataBase(5);
        start();
        // The two skins added above appear in that order, 2 in cell 0 and 5 in cell 1.
        assertEquals(2, cells(FavSkinsCardFragment.class));
        cell(FavSkinsCardFragment.class, 1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkinActivity.class.getName(), opened.getComponent().getClassName());
        // The extra holds the skin's index in the full list, 5, not the cell index 1.
        assertEquals(5, opened.getIntExtra("position", -1));

        // Removing skin 2 from the favourites page itself.
        cell(FavSkinsCardFragment.class, 0).findViewById(R.id.fav_image_button).performClick();
        assertArrayEquals(new int[]{5}, favourites());
        assertEquals(1, cells(FavSkinsCardFragment.class));
        // The grid page also shows the change.
        assertEquals(R.drawable.heart_grey, image(cell(MainSkinsCardFragment.class, 2), R.id.fav_image_button));
    }

    @Test
    public void premiumSkinOpensFor400CoinsAndOtherwiseSendsToTheWheel() {
        // Exactly the price, so the purchase leaves 0.
        coins.edit().putInt("COUNT_COINS", 400).apply();
        start();
        // Tapping the lock of a premium skin opens the buy dialog.
        cell(MainSkinsCardFragment.class, 3).findViewById(R.id.closed).performClick();
        dialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(coins.getBoolean("POSITION3", false));
        assertEquals(0, coins.getInt("COUNT_COINS", -1));
        assertEquals("Coins: 0", activity.getSupportActionBar().getTitle());
        // After paying, the skin screen opens for skin 3.
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("position", -1));
        assertEquals(View.INVISIBLE, cell(MainSkinsCardFragment.class, 3).findViewById(R.id.closed).getVisibility());

        // With 0 coins, skin 0 cannot be bought.
        cell(MainSkinsCardFragment.class, 0).findViewById(R.id.closed).performClick();
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog().getAlertType());
        dialog().getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Confirming the error moves the pager to the wheel page.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertFalse(coins.getBoolean("POSITION0", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wheelAddsTheLandedValueForEachSpinThenOffersAnAd() {
        // Seeds 240 spins; each click below spends one.
        coins.edit().putInt("COUNT_SPIN", 240).apply();
        start();
        // The wheel page is not created while the pager is on page 0.
        activity.setupTabInPager(3);
        View game = page(GameFragment.class);
        Set<Integer> won = new HashSet<>();
        int total = 300;
        for (int spins = 239; spins >= 0; spins--) {
            game.findViewById(R.id.play).performClick();
            // Lets the spin animation and its end handling run on the paused main looper.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
            // The coins this spin alone added.
            won.add(coins.getInt("COUNT_COINS", 0) - total);
            total = coins.getInt("COUNT_COINS", 0);
            // Each spin takes exactly one from COUNT_SPIN.
            assertEquals(spins, coins.getInt("COUNT_SPIN", -1));
        }
        // every slice can be won, the last one too
        assertEquals(new HashSet<>(Arrays.asList(50, 1000, 70, 400, 90, 200, 150, 100, 300, 80, 500, 60)), won);
        assertEquals("Coins: " + total, activity.getSupportActionBar().getTitle());
        // The R.id.coins text on the wheel page shows the spins left, here 0.
        assertEquals("0", ((TextView) game.findViewById(R.id.coins)).getText().toString());

        // With no spins left a click shows the no_spins dialog and adds no coins.
        game.findViewById(R.id.play).performClick();
        assertEquals(context.getString(R.string.no_spins), dialog().getTitleText());
        assertEquals(total, coins.getInt("COUNT_COINS", 0));
    }

    @Test
    public void watchedRewardedAdGivesTwoSpins() {
        start();
        activity.setupTabInPager(3);
        View game = page(GameFragment.class);
        View reward = game.findViewById(R.id.buttonAds);
        // The ad button is visible as soon as the wheel page shows.
        assertEquals(View.VISIBLE, reward.getVisibility());
        reward.performClick();
        // One watched ad leaves 3 spins when no count was stored before.
        assertEquals(3, coins.getInt("COUNT_SPIN", 0));
        assertEquals("3", ((TextView) game.findViewById(R.id.coins)).getText().toString());
        // The button hides after it is used.
        assertEquals(View.INVISIBLE, reward.getVisibility());
    }

    @Test
    public void howToUsePageShowsItsText() {
        start();
        activity.setupTabInPager(2);
        // The help text is the page's first child view.
        TextView text = (TextView) ((ViewGroup) page(HowToUseFragment.class)).getChildAt(0);
        assertEquals(context.getString(R.string.how_to_use_text), text.getText().toString());
    }

    @Test
    public void openingAndLeavingASkinShowTheInterstitial() {
        start();
        cell(MainSkinsCardFragment.class, 1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, opened.getIntExtra("position", -1));
        // Lets the click's work finish before the skin screen is built from the recorded intent.
        shadowOf(getMainLooper()).idle();
        Robolectric.buildActivity(SkinActivity.class, opened).setup().get().onBackPressed();
        // Only a logged line under the InterstitialAd tag is checked, not the ad itself.
        assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
    }
}
