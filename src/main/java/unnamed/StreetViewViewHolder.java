/*
 * The holder looks up the cover and name views once and listens for taps on the whole row; binding
 * happens in the adapter. On a tap it reads the module at the row's current position from the
 * adapter's items. Two stored preferences choose which activity opens, and name, panorama id and
 * page URL go along as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.ModuleNavigationActivity;
import com.talnotor.iss_free.activies.ModuleNavigationWebViewActivity;
import com.talnotor.iss_free.entity.IssStreetViewData;

import java.util.ArrayList;

/**
 * One ISS module of the panorama tour list: cover picture and name. A tap opens the module's
 * panorama page ("urlWeb"), with its panorama id ("data") for the native panorama fallback; with
 * the panorama type "native", or once the web panorama proved unsupported, it opens the native
 * panorama directly.
 */
public final class StreetViewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MultiTypeAdapter3 adapter;
    public final ImageView coverImage;
    public final TextView nameText;

    public StreetViewViewHolder(MultiTypeAdapter3 adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        coverImage = (ImageView) itemView.findViewById(R.id.iss_module_cover);
        nameText = (TextView) itemView.findViewById(R.id.iss_module_name);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A tap that arrives while the row is being removed or rebound has no position, and is
        // ignored so get() cannot read a wrong or missing item.
        int position = getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // items must be an ArrayList of IssStreetViewData in adapter order.
        IssStreetViewData module = (IssStreetViewData) ((ArrayList) adapter.items).get(position);
        // The defaults "web1" and true pick the web activity. For example, panorama_type "web1"
        // with support_parnorama_web false still opens the native one.
        boolean nativePanorama = "native".equals(AppPreferences.getStringPreference(adapter.activity, "panorama_type", "web1"))
                || !AppPreferences.getBooleanPreference(adapter.activity, "support_parnorama_web", true);
        Intent intent = new Intent(adapter.activity, nativePanorama ? ModuleNavigationActivity.class : ModuleNavigationWebViewActivity.class);
        intent.putExtra("name", module.getName());
        // Both target activities receive the same three extras.
        intent.putExtra("data", module.getData());
        intent.putExtra("urlWeb", module.getUrlWeb());
        adapter.activity.startActivity(intent);
    }
}
