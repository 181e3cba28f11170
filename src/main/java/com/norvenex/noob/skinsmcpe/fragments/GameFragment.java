/*
 * Runs a prize wheel that turns spins into coins, with both counts kept in the "COINS" shared
 * preferences. onCreate fills twelve labelled slices before any view exists; onCreateView reads
 * the spin count, binds the wheel and wires the play and ad buttons. Play picks a random target
 * slice while a spin is left, and otherwise offers a rewarded ad. When the wheel stops, the
 * listener takes one spin, adds the slice's label to the coin total and saves both. rewarded()
 * grants two spins, and the two ad helpers show or hide the ad prompt.
 */
package com.norvenex.noob.skinsmcpe.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norvenex.noob.skinsmcpe.R;
import com.norvenex.noob.skinsmcpe.activitys.MainActivity;
import com.norvenex.noob.skinsmcpe.ads.MyCustomHelperAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rubikstudio.library.LuckyWheelView;
import rubikstudio.library.model.LuckyItem;

public class GameFragment extends Fragment {

    LuckyWheelView luckyWheelView;
    /**
     * Wheel slices in display order. Each topText must parse as an int, because it is added to the
     * coin total.
     */
    List<LuckyItem> data = new ArrayList<>();
    /**
     * Spins left, held in memory. It mirrors COUNT_SPIN, which defaults to 1, so a first run
     * starts with one spin.
     */
    int spin = 1;
    TextView spinTV;
    ImageView adsImage;
    Button adsButton;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_game, container, false);

        final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("COINS",Context.MODE_PRIVATE);
        spin = sharedPreferences.getInt("COUNT_SPIN",1);

        spinTV = v.findViewById(R.id.coins);
        spinTV.setText(String.valueOf(spin));

        adsImage = v.findViewById(R.id.imageViewAds);
        adsButton = v.findViewById(R.id.buttonAds);

        // rewardedLoad is checked only here, so the prompt reflects the ad state when the view is
        // created; any later change needs a call to showAdsButton or invisibleAdsButton.
        if(MyCustomHelperAds.rewardedLoad) {
            showAdsButton();
        }else {
            invisibleAdsButton();
        }
        luckyWheelView = v.findViewById(R.id.luckyWheel);
        // data is already full here because onCreate runs before onCreateView.
        luckyWheelView.setData(data);
        luckyWheelView.setRound(5);

        v.findViewById(R.id.buttonAds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCustomHelperAds.showRewardedAds(getActivity());
            }
        });

        v.findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No spin is spent here; one is taken only when the wheel reports where it
                // stopped.
                if(spin > 0) {
                    int index = getRandomIndex();
                    luckyWheelView.startLuckyWheelWithTargetIndex(index);
                }else {
                    SweetAlertDialog sweetAlertDialogNoSpins = new SweetAlertDialog(getActivity(),SweetAlertDialog.ERROR_TYPE);
                    sweetAlertDialogNoSpins.setTitleText(getString(R.string.no_spins));
                    sweetAlertDialogNoSpins.setContentText(getString(R.string.no_spins_content_text)+ "\n");
                    sweetAlertDialogNoSpins.setCancelText(getString(R.string.no));
                    sweetAlertDialogNoSpins.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                        }
                    });
                    sweetAlertDialogNoSpins.setConfirmText(getString(R.string.view));
                    sweetAlertDialogNoSpins.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            MyCustomHelperAds.showRewardedAds(getActivity());
                            sweetAlertDialog.cancel();
                        }
                    });
                    sweetAlertDialogNoSpins.show();
                }
            }
        });

        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                // Example: with 1 spin and 300 coins, landing on index 1 ("1000") leaves 0 spins
                // and 1300 coins.
                spin--;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // 300 is the starting balance for a user who has never saved coins.
                int coins = sharedPreferences.getInt("COUNT_COINS", 300);
                coins = coins + Integer.valueOf(data.get(index).topText);
                editor.putInt("COUNT_COINS", coins);
                editor.putInt("COUNT_SPIN",spin);
                // apply() updates the in-memory preferences at once and writes to disk later. The
                // spin field is what the next play check reads.
                editor.apply();

                // The label is refreshed after the write is queued, then MainActivity is told to
                // update its coin display.
                spinTV.setText(String.valueOf(spin));
                ((MainActivity)getActivity()).updateCoins();
            }
        });
        return v;
    }

    /**
     * Grants two spins. It re-reads the stored count instead of trusting the field, then writes it
     * back, so 0 stored spins becomes 2. spinTV must already be bound, so onCreateView must have
     * run first.
     */
    public void rewarded(){
        final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("COINS",Context.MODE_PRIVATE);
        spin = sharedPreferences.getInt("COUNT_SPIN",1);
        spin = spin + 2;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("COUNT_SPIN",spin);
        editor.apply();

        spinTV.setText(String.valueOf(spin));
    }

    /**
     * Uniform over data, so every slice is equally likely whatever its prize.
     */
    private int getRandomIndex() {
        // Any of the twelve slices, 0..11.
        return new Random().nextInt(data.size());
    }
    private int getRandomRound() {
        return new Random().nextInt(10) + 15;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Slices are appended to the field list before super.onCreate. Their order here is the
        // index that the wheel target and the coin listener use.
        LuckyItem luckyItem1 = new LuckyItem();
        luckyItem1.topText = "50";
        luckyItem1.color = 0xFF82CFE3;
        data.add(luckyItem1);

        LuckyItem luckyItem2 = new LuckyItem();
        luckyItem2.topText = "1000";
        luckyItem2.color = 0xFF66CC9A;
        data.add(luckyItem2);

        LuckyItem luckyItem3 = new LuckyItem();
        luckyItem3.topText = "70";
        luckyItem3.color = 0xFFFFD833;
        data.add(luckyItem3);

        LuckyItem luckyItem4 = new LuckyItem();
        luckyItem4.topText = "400";
        luckyItem4.color = 0xFFFFAF3F;
        data.add(luckyItem4);

        LuckyItem luckyItem5 = new LuckyItem();
        luckyItem5.topText = "90";
        luckyItem5.color = 0xFFF45B53;
        data.add(luckyItem5);

        LuckyItem luckyItem6 = new LuckyItem();
        luckyItem6.topText = "200";
        luckyItem6.color = 0xFF6D7A8A;
        data.add(luckyItem6);

        LuckyItem luckyItem7 = new LuckyItem();
        luckyItem7.topText = "150";
        luckyItem7.color = 0xFFD180CD;
        data.add(luckyItem7);

        LuckyItem luckyItem8 = new LuckyItem();
        luckyItem8.topText = "100";
        luckyItem8.color = 0xFF726EE6;
        data.add(luckyItem8);

        LuckyItem luckyItem9 = new LuckyItem();
        luckyItem9.topText = "300";
        luckyItem9.color = 0xFF82CFE3;
        data.add(luckyItem9);

        LuckyItem luckyItem10 = new LuckyItem();
        luckyItem10.topText = "80";
        luckyItem10.color = 0xFF66CC9A;
        data.add(luckyItem10);

        LuckyItem luckyItem11 = new LuckyItem();
        luckyItem11.topText = "500";
        luckyItem11.color = 0xFFFFD833;
        data.add(luckyItem11);

        LuckyItem luckyItem12 = new LuckyItem();
        luckyItem12.topText = "60";
        luckyItem12.color = 0xFFFFAF3F;
        data.add(luckyItem12);

        super.onCreate(savedInstanceState);
    }

    /**
     * Both views must already be bound, as onCreateView does before calling this. The animation is
     * loaded separately for each view.
     */
    public void showAdsButton(){
        adsImage.setVisibility(View.VISIBLE);
        adsButton.setVisibility(View.VISIBLE);
        adsButton.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.free_spin));
        adsImage.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.free_spin));
    }

    /**
     * INVISIBLE keeps the views' space reserved, so the layout does not shift. Clearing the
     * animations stops the effect started by showAdsButton.
     */
    public void invisibleAdsButton(){
        adsButton.setVisibility(View.INVISIBLE);
        adsImage.setVisibility(View.INVISIBLE);
        adsButton.clearAnimation();
        adsImage.clearAnimation();
    }

}
