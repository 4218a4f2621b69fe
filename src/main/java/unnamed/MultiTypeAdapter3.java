/*
 * Serves a RecyclerView one row kind, chosen by the type number fixed at construction instead of
 * by per-position view types: crew cards (0), gallery thumbnails (1), street-view covers (2),
 * titled rows that each host a nested horizontal list (3), hero pages (4), episode rows (5) and,
 * for any other number, TV episode rows. The untyped items field holds whatever collection that
 * kind needs, and getItemCount, onCreateViewHolder and onBindViewHolder all switch on the same
 * type, so the holder built for a kind is the one later bound for it. Images load through Glide,
 * with disk caching turned off for every kind except gallery thumbnails, and each bound row gets a
 * click listener that carries its item.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.GalleryActivity;
import com.talnotor.iss_free.activies.NasaPlusActivity;
import com.talnotor.iss_free.activities.ArtemisLiveActivity;
import com.talnotor.iss_free.entity.ArtemisCrewMember;
import com.talnotor.iss_free.entity.GalleryItemData;
import com.talnotor.iss_free.entity.IssStreetViewData;
import com.talnotor.iss_free.entity.NasaPlusBrowseResult;
import com.talnotor.iss_free.entity.NasaPlusBrowseSection;
import com.talnotor.iss_free.entity.NasaPlusData;
import com.talnotor.iss_free.tv.TvNasaPlusEpisodesActivity;

import java.util.ArrayList;
import java.util.List;

public final class MultiTypeAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Selects counting, layout and binding together; the default branches take any value other
     * than 0 to 5, so 6 or -1 both give TV episode rows.
     */
    public final int type;
    /**
     * Shape depends on type: an ArrayList for 0 to 2, a NasaPlusBrowseResult for 3, a List
     * otherwise; every access casts it, so a mismatched shape fails with a ClassCastException on
     * first count or bind.
     */
    public Object items;
    /**
     * Several branches cast this to a concrete activity: ArtemisLiveActivity for 0,
     * GalleryActivity for 1, NasaPlusActivity for 3 and 4, AppCompatActivity for 5 and
     * TvNasaPlusEpisodesActivity for the default; type 2 uses it as a plain Activity.
     */
    public Activity activity;

    // Stable ids are derived from a string hash of the item's name or web URL.
    @Override
    public long getItemId(int i) {
        // Both hashed branches use the String.hashCode recurrence h = 31 * h + c with int overflow
        // wrapping, then widen to long, so ids can be negative; for "ab" the result is 97 * 31 +
        // 98 = 3105. Types other than 1 and 2 fall back to the base adapter's NO_ID.
        switch (this.type) {
            case 1:
                // Unlike type 2, this branch has no exception fallback, so anything thrown while
                // reading the name propagates to the caller.
                String name = ((GalleryItemData)((ArrayList)this.items).get(i)).getName();
                int i2 = 0;
                for (int i3 = 0; i3 < name.length(); i3++) {
                    i2 = (i2 * 31) + name.charAt(i3);
                }
                return i2;
            case 2:
                int i4 = 0;
                long j = 0;
                try {
                    String urlWeb = ((IssStreetViewData)((ArrayList)this.items).get(i)).getUrlWeb();
                    for (int i5 = 0; i5 < urlWeb.length(); i5++) {
                        i4 = (i4 * 31) + urlWeb.charAt(i5);
                    }
                    return (long) i4;
                } catch (Exception e) {
                    return j;
                }
            default:
                return super.getItemId(i);
        }
    }


    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        // Only the default branch checks items for null and answers 0; the other branches
        // dereference items directly.
        switch (this.type) {
            case 0:
                return ((ArrayList) this.items).size();
            case 1:
                return ((ArrayList) this.items).size();
            case 2:
                return ((ArrayList) this.items).size();
            case 3:
                // One row per section; the items inside each section are counted by the nested
                // adapter built in onBindViewHolder, not here.
                return ((NasaPlusBrowseResult) this.items).getSections().size();
            case 4:
                return ((List) this.items).size();
            case 5:
                return ((List) this.items).size();
            default:
                List list = (List) this.items;
                if (list != null) {
                    return list.size();
                }
                return 0;
        }
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Each holder cast relies on onCreateViewHolder having built the holder class that matches
        // this same type.
        switch (this.type) {
            case 0: {
                CrewMemberViewHolder crewHolder = (CrewMemberViewHolder) holder;
                ArtemisCrewMember member = (ArtemisCrewMember) ((ArrayList) this.items).get(i);
                String imageUrl = member.getImageUrl();
                // A missing or empty URL skips Glide and sets the placeholder directly, which also
                // replaces whatever image a recycled holder still showed.
                if (imageUrl == null || imageUrl.isEmpty()) {
                    crewHolder.imageView.setImageResource(R.drawable.placeholder_16_9);
                } else {
                    ((RequestBuilder) ((RequestBuilder) Glide.with((ArtemisLiveActivity) this.activity).load(imageUrl)
                            .placeholder(R.drawable.placeholder_16_9)).diskCacheStrategy(DiskCacheStrategy.NONE)).into(crewHolder.imageView);
                }
                crewHolder.titleView.setText(member.getTitle());
                // A fresh listener is set on every bind so a recycled row never keeps the click
                // target of the item it showed before.
                crewHolder.itemView.setOnClickListener(new ClickHandler5(1, this, member));
                return;
            }
            case 1: {
                GalleryViewHolder galleryHolder = (GalleryViewHolder) holder;
                GalleryItemData galleryItemData = (GalleryItemData) ((ArrayList) this.items).get(i);
                // Video detection is a case-insensitive substring test anywhere in the path, so
                // "/DCIM/Clip.MP4" counts as a video; visibility 0 is View.VISIBLE and 8 is
                // View.GONE.
                if (galleryItemData.getPath().toLowerCase().contains(".mp4")) {
                    galleryHolder.videoIndicator.setVisibility(0);
                    galleryHolder.durationText.setText("");
                } else {
                    galleryHolder.videoIndicator.setVisibility(8);
                }
                ((RequestBuilder) Glide.with((GalleryActivity) this.activity).load(galleryItemData.getThumbPath()).centerCrop())
                        .into(galleryHolder.imageView);
                return;
            }
            case 2: {
                StreetViewViewHolder streetViewHolder = (StreetViewViewHolder) holder;
                IssStreetViewData issStreetViewData = (IssStreetViewData) ((ArrayList) this.items).get(i);
                streetViewHolder.nameText.setText(issStreetViewData.getName());
                ((RequestBuilder) ((RequestBuilder) Glide.with(this.activity).load(issStreetViewData.getCoverPicture())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)).centerCrop()).into(streetViewHolder.coverImage);
                return;
            }
            case 3: {
                BrowseRowViewHolder rowHolder = (BrowseRowViewHolder) holder;
                NasaPlusBrowseSection section = (NasaPlusBrowseSection) ((NasaPlusBrowseResult) this.items).getSections().get(i);
                rowHolder.titleView.setText(section.getTitle());
                List<NasaPlusData> nasaPlusData = section.getItems();
                // Each bind creates a new horizontal layout manager and a new NasaPlusRowAdapter
                // over this section's items, replacing what the recycled nested list held, so a
                // reused row never shows another section's items.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity, RecyclerView.HORIZONTAL, false);
                RecyclerView recyclerView = rowHolder.list;
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(new NasaPlusRowAdapter((NasaPlusActivity) this.activity, nasaPlusData, false));
                return;
            }
            case 4: {
                HeroPageViewHolder heroHolder = (HeroPageViewHolder) holder;
                NasaPlusData data = (NasaPlusData) ((List) this.items).get(i);
                ((RequestBuilder) ((RequestBuilder) Glide.with((NasaPlusActivity) this.activity).load(data.getImage())
                        .placeholder(R.drawable.placeholder_16_9)).diskCacheStrategy(DiskCacheStrategy.NONE)).into(heroHolder.imageView);
                // Null titles become empty strings so the row never keeps text from its previous
                // item.
                String title = data.getTitle() != null ? data.getTitle() : "";
                heroHolder.titleText.setText(title);
                NasaPlusBadges.bindBadges(data, heroHolder.statusView, heroHolder.statusIcon, heroHolder.statusText);
                heroHolder.itemView.setOnClickListener(new ClickHandler5(6, this, data));
                return;
            }
            case 5: {
                EpisodeRowViewHolder episodeHolder = (EpisodeRowViewHolder) holder;
                NasaPlusData data = (NasaPlusData) ((List) this.items).get(i);
                AppCompatActivity appCompatActivity = (AppCompatActivity) this.activity;
                ((RequestBuilder) ((RequestBuilder) Glide.with(appCompatActivity).load(data.getImage())
                        .placeholder(R.drawable.placeholder_16_9)).diskCacheStrategy(DiskCacheStrategy.NONE)).into(episodeHolder.imageView);
                String title2 = data.getTitle() != null ? data.getTitle() : "";
                episodeHolder.titleText.setText(title2);
                // The cast activity doubles as the context the subtitle formatter receives.
                episodeHolder.subtitleText.setText(NasaPlusFormatter.formatSubtitle(appCompatActivity, data));
                NasaPlusBadges.bindBadges(data, episodeHolder.statusView, episodeHolder.statusIcon, episodeHolder.statusText);
                episodeHolder.itemView.setOnClickListener(new ClickHandler5(9, this, data));
                return;
            }
            default: {
                TvEpisodeViewHolder tvHolder = (TvEpisodeViewHolder) holder;
                NasaPlusData nasaPlusData1 = (NasaPlusData) ((List) this.items).get(i);
                TvNasaPlusEpisodesActivity tvNasaPlusEpisodesActivity = (TvNasaPlusEpisodesActivity) this.activity;
                ((RequestBuilder) ((RequestBuilder) Glide.with(tvNasaPlusEpisodesActivity).load(nasaPlusData1.getImage())
                        .placeholder(R.drawable.placeholder_16_9)).diskCacheStrategy(DiskCacheStrategy.NONE)).into(tvHolder.imageView);
                String title3 = nasaPlusData1.getTitle() != null ? nasaPlusData1.getTitle() : "";
                tvHolder.titleText.setText(title3);
                tvHolder.subtitleText.setText(NasaPlusFormatter.formatSubtitle(tvNasaPlusEpisodesActivity, nasaPlusData1));
                // The TV row has a single badge view, shown (0) when NasaPlusBadges.hasBadge is
                // true and gone (8) otherwise, instead of the three-part badge binding used by
                // types 4 and 5; its listener is a ClickHandler rather than a ClickHandler5.
                int i2 = NasaPlusBadges.hasBadge(nasaPlusData1) ? 0 : 8;
                tvHolder.statusBadge.setVisibility(i2);
                tvHolder.itemView.setOnClickListener(new ClickHandler(7, this, nasaPlusData1));
                return;
            }
        }
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The viewType argument is ignored because getItemViewType is not overridden; the layout
        // comes only from this.type, so one adapter instance produces one row kind.
        switch (this.type) {
            case 0:
                View crewView = ViewAndStringUtils.inflateView(viewGroup, R.layout.item_artemis_crew_member, viewGroup, false);
                return new CrewMemberViewHolder(crewView);
            case 1:
                // Types 1 and 2 inflate with a null root, so the parent supplies no LayoutParams
                // and the layout_* attributes on the item layout's root element are not applied
                // from it.
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_item, null);
                return new GalleryViewHolder(this, inflate);
            case 2:
                View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.iss_modules_item, null);
                return new StreetViewViewHolder(this, inflate2);
            case 3:
                View rowView = ViewAndStringUtils.inflateView(viewGroup, R.layout.item_nasa_plus_browse_row, viewGroup, false);
                return new BrowseRowViewHolder(rowView);
            case 4:
                View heroView = ViewAndStringUtils.inflateView(viewGroup, R.layout.item_nasa_plus_hero_page, viewGroup, false);
                return new HeroPageViewHolder(heroView);
            case 5:
                View episodeView = ViewAndStringUtils.inflateView(viewGroup, R.layout.item_nasa_plus_episode_row, viewGroup, false);
                return new EpisodeRowViewHolder(episodeView);
            default:
                View tvEpisodeView = ViewAndStringUtils.inflateView(viewGroup, R.layout.item_tv_nasa_plus_episode, viewGroup, false);
                return new TvEpisodeViewHolder(tvEpisodeView);
        }
    }

    /**
     * Stores the given object as items without copying, so later changes the caller makes to that
     * collection show up once the adapter is notified.
     */
    public MultiTypeAdapter3(AppCompatActivity context, Object obj, int type) {
        super();
        this.type = type;
        this.activity = context;
        this.items = obj;
    }

    /**
     * Starts with an empty list, so the count is 0 until items is replaced through the public
     * field.
     */
    public MultiTypeAdapter3(ArtemisLiveActivity context) {
        super();
        this.type = 0;
        this.items = new ArrayList();
        this.activity = context;
    }

    /**
     * Leaves items and activity null until assigned through the public fields; among the count
     * branches only the default one returns 0 for null items.
     */
    public MultiTypeAdapter3(int type) {
        super();
        this.type = type;
    }
}
