/*
 * Displays a fixed layout with no logic. It is inflated without a parent, so no container layout
 * parameters are applied.
 */
package com.norvenex.noob.skinsmcpe.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvenex.noob.skinsmcpe.R;

public class HowToUseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_more_for_main, null);
    }
}
