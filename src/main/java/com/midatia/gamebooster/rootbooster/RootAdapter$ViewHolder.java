package com.midatia.gamebooster.rootbooster;

import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Switch state changes arrive through the checked-change listener it implements.
 */
abstract class RootAdapter$ViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {

    TextView rootModeName;
    SwitchCompat rootModeSwitch;
    TextView rootModeDetail;

    /**
     * Passes a null item view, which RecyclerView.ViewHolder rejects, so this constructor cannot
     * produce a usable holder.
     */
    protected RootAdapter$ViewHolder() {
        super(null);
    }

}
