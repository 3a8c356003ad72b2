/*
 * Looks up a root-mode row's name, switch and detail views by id within the row view, stores them
 * in the holder's fields, and nulls the fields on unbind. Each id must be present with the
 * expected type or construction throws. unbind reads the target before clearing it, so it runs
 * once.
 */
package com.midatia.gamebooster.rootbooster;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midatia.gamebooster.R;

public class RootAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RootAdapter$ViewHolder target;

    public RootAdapter$ViewHolder_ViewBinding(RootAdapter$ViewHolder target, View source) {
        this.target = target;
        target.rootModeName = Utils.findRequiredViewAsType(source, R.id.rootModeName, "field 'rootModeName'", TextView.class);
        target.rootModeSwitch = Utils.findRequiredViewAsType(source, R.id.rootModeSwitch, "field 'rootModeSwitch'", SwitchCompat.class);
        target.rootModeDetail = Utils.findRequiredViewAsType(source, R.id.rootModeDetail, "field 'rootModeDetail'", TextView.class);
    }

    @Override
    public void unbind() {
        RootAdapter$ViewHolder target = this.target;
        this.target = null;
        target.rootModeName = null;
        target.rootModeSwitch = null;
        target.rootModeDetail = null;
    }
}
