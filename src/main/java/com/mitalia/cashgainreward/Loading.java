/*
 * Shows a loading indicator as a dialog: it inflates the fragment_loading layout and makes the
 * dialog window's background transparent, so only the layout's own content appears.
 */
package com.mitalia.cashgainreward;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

public class Loading extends DialogFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

       View view = inflater.inflate(R.layout.fragment_loading, container,false);

        // getDialog() returns a dialog only when the fragment is shown as one, so this must be
        // shown with show().
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        return view;
    }




}
