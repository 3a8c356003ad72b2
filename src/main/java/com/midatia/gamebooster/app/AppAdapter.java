/*
 * Shows each AppInfo in the given list as an icon and label row, and turns a tap into an event. A
 * tapped holder reads the app at its current adapter position, wraps it in SettingsHolder and
 * posts it on the EventBus. AppPresenter's subscription picks the event up and calls back into the
 * view. The list is held by reference, so the item count and rows follow that list.
 */
package com.midatia.gamebooster.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.midatia.gamebooster.R;
import com.midatia.gamebooster.model.AppInfo;
import com.midatia.gamebooster.settings.model.SettingsHolder;
import com.midatia.gamebooster.util.EventBus;

import java.util.List;

class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {

  private List<AppInfo> apps;
  private Context context;
  private EventBus eventBus;

  AppAdapter(List<AppInfo> apps, Context context, EventBus eventBus) {
    this.apps = apps;
    this.context = context;
    this.eventBus = eventBus;
  }

  @Override public int getItemCount() {
    return apps.size();
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    AppInfo app = apps.get(position);
    holder.appName.setText(app.getLabel());
    holder.appImage.setImageDrawable(app.getIcon());
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
    return new ViewHolder(v);
  }

  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ImageView appImage;
    TextView appName;
    LinearLayout appItem;

    ViewHolder(View itemView) {
      super(itemView);
      // Binding has to come before the click listener is set, since appItem is null until bound.
      ButterKnife.bind(this, itemView);
      appItem.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
      // getAdapterPosition gives the row's position at click time, not the position it had when it
      // was bound.
      SettingsHolder holder = new SettingsHolder(apps.get(getAdapterPosition()));
      eventBus.post(holder);
    }
  }
}
