/*
 * Hosts the app's four pages in a tabbed pager and shows the coin total, read from the COINS
 * preferences, as the toolbar title. One GameFragment instance is both the wheel page and the
 * target of the rewarded-ad callbacks, so ad events reach the page object the pager shows. A skin
 * screen sets isUpdateViewPager, and onResume then rebuilds the pages once. updateCoins and
 * setupTabInPager let other code refresh the title or switch pages.
 */
package com.norvenex.noob.skinsmcpe.activitys;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.norvenex.noob.skinsmcpe.R;
import com.norvenex.noob.skinsmcpe.ads.MyCustomHelperAds;
import com.norvenex.noob.skinsmcpe.fragments.FavSkinsCardFragment;
import com.norvenex.noob.skinsmcpe.fragments.GameFragment;
import com.norvenex.noob.skinsmcpe.fragments.HowToUseFragment;
import com.norvenex.noob.skinsmcpe.fragments.MainSkinsCardFragment;

/**
 * Main screen: all skins (0), favourites (1), how to use (2) and the lucky wheel (3), with the coin
 * total in the toolbar.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set by SkinActivity when the favourites change; read when this screen comes back to the front.
     */
    public static boolean isUpdateViewPager = false;

    ViewPager viewPager;
    MyPagerAdapter pagerAdapter;
    /**
     * Kept in a field and handed back by getItem for the last page, so the ad listener below and
     * the pager hold the same fragment.
     */
    GameFragment gameFragment = new GameFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Makes one tab per page and takes each tab's text from getPageTitle, so the adapter has
        // to be set first.
        tabLayout.setupWithViewPager(viewPager);

        // Must come after setSupportActionBar, since updateCoins writes through
        // getSupportActionBar().
        updateCoins();

        MyCustomHelperAds.createRewardedAds(this, new MyCustomHelperAds.RewardedListener() {
            @Override
            public void onClosed() {
                // Without a view the game page reads MyCustomHelperAds.rewardedLoad when it makes one.
                if (gameFragment.getView() != null)
                    gameFragment.invisibleAdsButton();
            }

            @Override
            public void onRewarded() {
                gameFragment.rewarded();
            }

            @Override
            public void onLoad() {
                if (gameFragment.getView() != null)
                    gameFragment.showAdsButton();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isUpdateViewPager) {
            // Cleared before the rebuild, so one change causes one rebuild and not one on every
            // later resume.
            isUpdateViewPager = false;
            updateAdapter();
        }
    }

    /**
     * Rebuilds the pages, so both skin grids read the favourites table and the unlocks again.
     */
    public void updateAdapter() {
        pagerAdapter.notifyDataSetChanged();
    }

    public void updateCoins() {
        // With no COUNT_COINS stored yet this gives 300, and the format string makes a title such
        // as "Coins: 300".
        int coins = getSharedPreferences("COINS", Context.MODE_PRIVATE).getInt("COUNT_COINS", 300);
        getSupportActionBar().setTitle(getString(R.string.coins_title, coins));
    }

    public void setupTabInPager(int position) {
        // Position 3 is the wheel page, 2 the help page.
        viewPager.setCurrentItem(position);
    }

    class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new MainSkinsCardFragment();
                case 1:
                    return new FavSkinsCardFragment();
                case 2:
                    return new HowToUseFragment();
                default:
                    // Every position past 2, in practice only 3, returns the stored GameFragment
                    // instead of making a new one.
                    return gameFragment;
            }
        }

        @Override
        public int getCount() {
            // Must match the length of R.array.tab_titles, which getPageTitle indexes by position.
            return 4;
        }

        @Override
        public int getItemPosition(Object object) {
            // every page's view is made again, and the fragments stay
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the string array on each call; positions 0 to 3 pick the matching title.
            return getResources().getStringArray(R.array.tab_titles)[position];
        }
    }
}
