/*
 * Looks up the fragment's RecyclerView by id and stores it in appRecyclerView, throwing if it is
 * absent or of another type. unbind nulls that field and drops the fragment reference.
 */
package com.midatia.gamebooster.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midatia.gamebooster.R;

public class AppFragment_ViewBinding implements Unbinder {
  private AppFragment target;

  public AppFragment_ViewBinding(AppFragment target, View source) {
    this.target = target;
    target.appRecyclerView = Utils.findRequiredViewAsType(source, R.id.appRecyclerView, "field 'appRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AppFragment target = this.target;
    this.target = null;
    target.appRecyclerView = null;
  }
}
