package unnamed;

import android.view.View;
import android.widget.Toast;

import com.talnotor.iss_free.R;

public final class ZoomClickListener implements View.OnClickListener {

   public final int action;
   public final TvIssMiniMapFragment mainActivity;
   public EventsAdapter adapter;
   public EventViewHolder holder;
   public TranslationHelper translator;

   public ZoomClickListener(TvIssMiniMapFragment mainActivity, int action) {
      this.action = action;
      this.mainActivity = mainActivity;
   }

   /** The "see translation" link of an event row: toggles the description between the original and its translation. */
   public ZoomClickListener(EventsAdapter adapter, EventViewHolder holder, TranslationHelper translator, int action) {
      this(null, action);
      this.adapter = adapter;
      this.holder = holder;
      this.translator = translator;
   }

   // holder.label keeps the original description and holder.pending marks the translation as shown.
   private void toggleTranslation() {
      EventViewHolder holder = this.holder;
      if (holder.pending) {
         holder.contentView.setText(holder.label);
         holder.seeTranslationView.setText(R.string.see_translation);
         holder.pending = false;
         return;
      }
      holder.seeTranslationView.setClickable(false);
      this.translator.factory = (ErrorHandler) translated -> {
         holder.seeTranslationView.setClickable(true);
         String result = translated != null ? translated.getTranslatedText() : null;
         if (result == null || result.contains("_error_translator_captcha_(#8485#94f")) {
            Toast.makeText(this.adapter.activity, R.string.translation_failed, Toast.LENGTH_LONG).show();
            return;
         }
         if ("_error_translator_unavailable_(#8485#94f".equals(result)) {
            result = "-- " + this.adapter.activity.getString(R.string.translator_unavailable_error) + " --";
         }
         holder.contentView.setText(result);
         holder.seeTranslationView.setText(this.adapter.activity.getString(R.string.see_original, translated.getSoruceLanguage()));
         holder.pending = true;
      };
      this.translator.translateWithGoogle(holder.label);
   }

   @Override
   public final void onClick(View view) {
      // Action 0 passes 0.6 and action 1 passes -0.6 to zoomBy; any other value calls
      // enterNavigate.
      if (this.holder != null) {
         toggleTranslation();
         return;
      }
      switch(this.action) {
         case 0:
            TvIssMiniMapFragment.zoomBy(this.mainActivity, 0.6F);
            return;
         case 1:
            TvIssMiniMapFragment.zoomBy(this.mainActivity, -0.6F);
            return;
         default:
            this.mainActivity.enterNavigateMode();
      }
   }
}
