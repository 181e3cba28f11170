/*
 * Shows the user's favourite skins in a two-column grid. The adapter reads the favourite ids once
 * from DataBaseReader when it is built, and uses each id as an index into the skin_preview_image
 * array to pick the preview. Each card's heart removes that skin from the database and calls
 * MainActivity.updateAdapter. Tapping a card opens SkinActivity for that skin id and then calls
 * the ad helper.
 */
package com.norvenex.noob.skinsmcpe.fragments;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageButton;
import android.widget.ImageView;

import com.norvenex.noob.skinsmcpe.R;
import com.norvenex.noob.skinsmcpe.activitys.MainActivity;
import com.norvenex.noob.skinsmcpe.activitys.SkinActivity;
import com.norvenex.noob.skinsmcpe.ads.MyCustomHelperAds;
import com.norvenex.noob.skinsmcpe.dataBase.DataBaseReader;

public class FavSkinsCardFragment extends Fragment {
    /**
     * Static because the nested ViewHolder is a static class with no reference to the fragment. It
     * is reassigned on every onCreateView and read by the remove handler.
     */
    static MainActivity mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {

        RecyclerView recyclerView = (RecyclerView) inflater
                .inflate(R.layout.recycler_view, container, false);
        // The adapter takes its snapshot of favourites once, here; it does not watch the database
        // afterwards.
        recyclerView.setAdapter(new ContentAdapter(recyclerView.getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));

        mainActivity = (MainActivity) getActivity();


        return recyclerView;
    }

    public static class ContentAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * Static, so it is shared by every instance of this adapter class and holds the count from
         * whichever constructor ran last.
         */
        private static int LENGTH;
        TypedArray typedArray;
        private final int[] skinIds;

        @Override
        public int getItemCount() {
            return LENGTH;
        }

        public ContentAdapter(Context context) {
            Resources resources = context.getResources();
            typedArray = resources.obtainTypedArray(R.array.skin_preview_image);
            DataBaseReader reader = new DataBaseReader(context);
            skinIds = reader.getFavoriteSkinIds();
            // The item count equals the number of favourites, so with none the grid is empty.
            LENGTH = skinIds.length;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int id) {
            // The list position selects a favourite, and that favourite's value selects the
            // preview: with favourites {3, 7}, position 1 shows preview 7.
            Drawable drawable = typedArray.getDrawable(skinIds[id]);
            holder.skinImage.setImageDrawable(drawable);
            // idDB keeps the skin id rather than the list position, so both click handlers act on
            // the skin itself.
            holder.idDB = skinIds[id % skinIds.length];
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            return new ViewHolder(layoutInflater, viewGroup);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView skinImage;
        /**
         * Skin id of the bound card, set in onBindViewHolder before any click can use it.
         */
        int idDB;

        public ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.item_skin_for_frag, parent, false));
            skinImage = itemView.findViewById(R.id.skin_image_prev);
            ImageButton removeSkinFromDB = itemView.findViewById(R.id.fav_image_button);
            removeSkinFromDB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DataBaseReader reader = new DataBaseReader(v.getContext());
                    reader.removeSkinFromDataBase(idDB);
                    mainActivity.updateAdapter();
                }
            });
            // Every card in this grid is a favourite, so the heart starts red.
            removeSkinFromDB.setImageResource(R.drawable.heart_red);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    Intent intent = new Intent(context, SkinActivity.class);
                    // Passes the skin id, which is the same value the main grid uses as its
                    // position, so both grids open the same skin.
                    intent.putExtra(SkinActivity.EXTRA_POSITION, idDB);
                    context.startActivity(intent);
                    MyCustomHelperAds.adsShow(v.getContext());
                }
            });
        }
    }
}
