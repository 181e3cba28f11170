/*
 * Shows every skin preview in a two-column grid, with the list position serving as the skin id.
 * The adapter takes its item count from the skin_preview_image array, reads favourites once from
 * DataBaseReader, and marks every third skin as locked until an unlock flag is stored in the
 * "COINS" preferences. Each card handles three taps: the lock overlay spends 400 coins to unlock,
 * the heart toggles the favourite in the database, and the card itself opens SkinActivity. After a
 * change, the holders call MainActivity through the static activity field.
 */
package com.norvenex.noob.skinsmcpe.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.norvenex.noob.skinsmcpe.R;
import com.norvenex.noob.skinsmcpe.activitys.MainActivity;
import com.norvenex.noob.skinsmcpe.activitys.SkinActivity;
import com.norvenex.noob.skinsmcpe.ads.MyCustomHelperAds;
import com.norvenex.noob.skinsmcpe.dataBase.DataBaseReader;

public class MainSkinsCardFragment extends Fragment {

    /**
     * Static so the static ViewHolder's listeners can reach MainActivity. It is set on every
     * onCreateView.
     */
    public static MainActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        RecyclerView recyclerView = (RecyclerView) inflater
                .inflate(R.layout.recycler_view, container, false);
        recyclerView.setAdapter(new ContentAdapter(recyclerView.getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));

        activity = (MainActivity) getActivity();

        return recyclerView;
    }

    public static class ContentAdapter extends RecyclerView.Adapter<ViewHolder> {

        /**
         * Shared by all instances of this adapter class; the last constructor to run sets it.
         */
        private static int LENGTH;
        private TypedArray typedArray;
        int[] skinIds;
        SharedPreferences sharedPreferences;

        @Override
        public int getItemCount() {
            return LENGTH;
        }

        public ContentAdapter(Context context) {
            Resources resources = context.getResources();
            typedArray = resources.obtainTypedArray(R.array.skin_preview_image);
            DataBaseReader reader = new DataBaseReader(context);
            skinIds = reader.getFavoriteSkinIds();
            // Unlike the favourites grid, the count covers the whole preview array, so position n
            // always shows preview n.
            LENGTH = typedArray.length();
            sharedPreferences = context.getSharedPreferences("COINS", Context.MODE_PRIVATE);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int id) {
            Drawable drawable = typedArray.getDrawable(id);
            holder.skinImageView.setImageDrawable(drawable);
            // Positions 0, 3, 6 and so on are premium. A card stays locked until its "POSITION<n>"
            // flag is saved; for example, position 6 is locked until POSITION6 is true.
            if(id%3==0 && !sharedPreferences.getBoolean("POSITION"+id, false)) {
                holder.closed.setVisibility(View.VISIBLE);
            }else {
                // Hidden explicitly because a recycled holder may still show the overlay from a
                // locked position.
                holder.closed.setVisibility(View.INVISIBLE);
            }
            // A favourite skin returns early with a red heart, after its lock is set.
            if(skinIds != null) {
                // Linear scan of the snapshot taken in the constructor. Favourites added later
                // appear here only once a new adapter is built.
                for (int i = 0; i < skinIds.length; i++) {
                    if (skinIds[i]==id) {
                        holder.favButton.setImageResource(R.drawable.heart_red);
                        return;
                    }
                }
            }
            // Reached only for non-favourites. Setting grey explicitly clears a red heart left on
            // a recycled holder.
            holder.favButton.setImageResource(R.drawable.heart_grey);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            return new MainSkinsCardFragment.ViewHolder(layoutInflater, viewGroup);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView skinImageView;
        public ImageView favButton;
        public ImageView closed;

        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_skin_for_frag, parent, false));
            skinImageView = itemView.findViewById(R.id.skin_image_prev);
            favButton = itemView.findViewById(R.id.fav_image_button);
            closed = itemView.findViewById(R.id.closed);
            // The overlay is visible only on locked cards, so a tap here starts the unlock flow.
            closed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Context context = v.getContext();
                    final SharedPreferences sharedPreferences = context.getSharedPreferences("COINS", Context.MODE_PRIVATE);
                    // The balance is read once, when the overlay is tapped, and the confirm
                    // handler deducts from this captured value.
                    final int coins = sharedPreferences.getInt("COUNT_COINS", 300);

                    // The unlock price of 400 is above the 300 default, so a new user must earn
                    // coins first.
                    if(coins >= 400) {
                        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                        sweetAlertDialog.setConfirmText(context.getString(R.string.open));
                        sweetAlertDialog.setTitleText(context.getString(R.string.premium_skin));
                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialog) {
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // Example: unlocking position 6 with 450 coins stores POSITION6 =
                                // true and a balance of 50.
                                editor.putBoolean("POSITION"+getAdapterPosition(), true);
                                editor.putInt("COUNT_COINS", coins-400);
                                // apply() updates the in-memory preferences at once, so anything
                                // refreshed by the following calls sees the new flag and balance.
                                editor.apply();
                                // Simulates a card tap, so the newly unlocked skin opens straight
                                // away in SkinActivity.
                                itemView.performClick();
                                activity.updateAdapter();
                                activity.updateCoins();
                                sweetAlertDialog.cancel();
                            }
                        });
                        sweetAlertDialog.setContentText(context.getString(R.string.premium_skin_content_text) + "\n");
                        sweetAlertDialog.setCancelText(context.getString(R.string.no));
                        sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                            }
                        });
                        sweetAlertDialog.show();
                    }else {
                        SweetAlertDialog sweetAlertDialogNoCoins = new SweetAlertDialog(context,SweetAlertDialog.ERROR_TYPE);
                        sweetAlertDialogNoCoins.setTitleText(context.getString(R.string.premium_skin));
                        sweetAlertDialogNoCoins.setContentText(context.getString(R.string.premium_skin_you_dont_have_diamond) + "\n");
                        sweetAlertDialogNoCoins.setCancelText(context.getString(R.string.premium_skin_no));
                        sweetAlertDialogNoCoins.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                            }
                        });
                        sweetAlertDialogNoCoins.setConfirmText(context.getString(R.string.premium_skin_get_free));
                        sweetAlertDialogNoCoins.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Instead of unlocking, this switches MainActivity's pager to tab
                                // index 3.
                                activity.setupTabInPager(3);
                                sweetAlertDialog.cancel();
                            }
                        });
                        sweetAlertDialogNoCoins.show();
                    }
                }
            });
            favButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataBaseReader reader = new DataBaseReader(v.getContext());
                    // Favourites are re-read from the database on every tap rather than taken from
                    // the adapter's snapshot, so the toggle follows the current state.
                    final int[] skinIds = reader.getFavoriteSkinIds();
                    for (int i = 0; i < skinIds.length; i++) {
                        // If the skin is already a favourite, it is removed, the heart turns grey
                        // and the handler stops; otherwise control falls through and the skin is
                        // added.
                        if (skinIds[i]==getAdapterPosition()) {
                            reader.removeSkinFromDataBase(getAdapterPosition());
                            ImageView imageButton = itemView.findViewById(R.id.fav_image_button);
                            imageButton.setImageResource(R.drawable.heart_grey);
                            activity.updateAdapter();
                            return;
                        }
                    }
                    ImageView favButton = itemView.findViewById(R.id.fav_image_button);
                    // The heart changes at once, before the database write and the adapter update.
                    favButton.setImageResource(R.drawable.heart_red);
                    reader.addSkinInDataBase(getAdapterPosition());
                    activity.updateAdapter();
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Context context = v.getContext();
                    Intent intent = new Intent(context, SkinActivity.class);
                    // The adapter position is the skin id, because this grid lists the whole
                    // preview array in order.
                    intent.putExtra(SkinActivity.EXTRA_POSITION, getAdapterPosition());
                    context.startActivity(intent);
                    MyCustomHelperAds.adsShow(v.getContext());
                }
            });
        }
    }
}
