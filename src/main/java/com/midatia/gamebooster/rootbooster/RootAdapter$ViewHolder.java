/*
 * Abstract row holder for a list of root modes, with a name, an on/off switch and a detail text,
 * which RootAdapter$ViewHolder_ViewBinding fills in. Subclasses supply onCheckedChanged for the
 * switch.
 */
package com.midatia.gamebooster.rootbooster;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

abstract class RootAdapter$ViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

    TextView rootModeName;
    SwitchCompat rootModeSwitch;
    TextView rootModeDetail;

    /**
     * Holds the row's item view, which RecyclerView.ViewHolder requires to be non-null.
     */
    protected RootAdapter$ViewHolder(View itemView) {
        super(itemView);
    }

}
