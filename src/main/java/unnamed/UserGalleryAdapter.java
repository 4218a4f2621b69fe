/*
 * Binds a RecyclerView grid of gallery thumbnails, with an optional header row at adapter position
 * 0 that reuses the shimmer view type and shifts every image down by one. Each image row loads its
 * picture through Glide, preferring the per-image thumbnail URL, and shows like and comment counts
 * taken from maps keyed by image id. Selection mode keeps image indices, not adapter positions, in
 * selectedPositions; toggleSelection updates the touched row in place and calls exitSelectionMode
 * once the list becomes empty. openFullscreen stores a copy of the gallery data in
 * GalleryDataHolder.pendingGallery before starting FullScreenImageActivity, and the constructor
 * preloads the first images.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import com.talnotor.iss_free.R;
import com.talnotor.iss_free.activies.BaseUserGalleryActivity;
import com.talnotor.iss_free.activies.FullScreenImageActivity;

import java.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapter para pintar a grelha de thumbnails na galeria do utilizador.
 */
public final class UserGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Serves as the Glide and inflation context and as the place where the RecyclerView is looked
     * up by R.id.recycler_view_generic for in-place updates.
     */
    public final BaseUserGalleryActivity activity;
    /**
     * Its size alone sets how many image rows exist; the same index in imageIds holds that image's
     * id.
     */
    public final ArrayList imageUrls;
    /**
     * Must be at least as long as imageUrls, since binding and preloading read it at every image
     * index.
     */
    public final ArrayList imageIds;
    public final String ownerEmail;
    /**
     * May be null; every call site checks it before reporting a mode change.
     */
    public final SelectionModeListener selectionListener;
    /**
     * Read on each bind to show or hide checkboxes; within this class it is only ever set to
     * false.
     */
    public boolean selectionMode = false;
    /**
     * Holds Integer image indices, not adapter positions; with the header shown, image index 0 is
     * adapter position 1.
     */
    public final ArrayList selectedPositions = new ArrayList();
    /**
     * When true, rows hide the checkbox, get no long-press listener and always show full scale.
     */
    public final boolean viewOnly;
    public boolean fromArchivedGallery = false;
    /**
     * Adds one row at adapter position 0; getItemCount, getItemViewType, binding, toggleSelection
     * and exitSelectionMode all apply the one-row offset while it is set.
     */
    public boolean showHeader = false;
    /**
     * Controls whether the header container is shown and given a click listener when the header
     * row binds.
     */
    public boolean headerActionEnabled = false;
    /**
     * Image id to a map whose entry count is shown as the like count; it is read without a null
     * check whenever a row has an engagement container.
     */
    public final HashMap markersByImage;
    /**
     * Image id to a map of comment entries; never null after construction.
     */
    public final Map textsByImage;
    /**
     * Image id to media type; may be null, in which case no row shows the play indicator.
     */
    public final HashMap mediaTypes;
    /**
     * Image id to thumbnail URL; never null after construction, and a missing or empty entry falls
     * back to the full URL.
     */
    public final Map thumbnailUrls;

    /**
     * The shimmer type is used only for the header row at position 0.
     */
    public static final int VIEW_TYPE_IMAGE = 0;
    public static final int VIEW_TYPE_SHIMMER = 1;

    /**
     * Keeps the lists and maps by reference, so later changes to them show up on the next bind;
     * preloadImages runs last because it reads imageIds and thumbnailUrls, which must already be
     * assigned.
     */
    public UserGalleryAdapter(BaseUserGalleryActivity activity, ArrayList imageUrls, ArrayList imageIds, SelectionModeListener selectionListener, String ownerEmail, boolean viewOnly, HashMap markersByImage, HashMap textsByImage, HashMap mediaTypes, HashMap thumbnailUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
        this.imageIds = imageIds;
        this.ownerEmail = ownerEmail;
        this.viewOnly = viewOnly;
        this.selectionListener = selectionListener;
        this.markersByImage = markersByImage;
        this.textsByImage = textsByImage != null ? textsByImage : new HashMap();
        this.mediaTypes = mediaTypes;
        this.thumbnailUrls = thumbnailUrls != null ? thumbnailUrls : new HashMap();

        // Preload das primeiras imagens
        preloadImages();
    }

    /**
     * Inflates the shimmer layout for the header type and the grid item layout for every other
     * type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseUserGalleryActivity ctx = activity;
        if (viewType == VIEW_TYPE_SHIMMER) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.user_gallery_item_shimmer, parent, false);
            return new ShimmerViewHolder(view);
        }
        View view = LayoutInflater.from(ctx).inflate(R.layout.user_gallery_item, parent, false);
        return new GalleryViewHolder(view);
    }

    /**
     * Dispatches on holder class: the header holder gets a pulsing alpha animation and header
     * visibility, and image holders get their picture, engagement counts and selection state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShimmerViewHolder) {
            ShimmerViewHolder shimmerHolder = (ShimmerViewHolder) holder;
            // Iniciar animação de shimmer
            Object tag = shimmerHolder.shimmerView.getTag();
            // An animator left in the tag by an earlier bind is cancelled first, so rebinding the
            // same view never leaves two endless animators driving its alpha.
            if (tag instanceof ObjectAnimator) {
                ((ObjectAnimator) tag).cancel();
            }

            View shimmerView = shimmerHolder.shimmerView;
            // Alpha goes 0.6 to 1.0 and back over 1200 ms, repeated until cancelled on rebind or
            // in onViewRecycled.
            ObjectAnimator shimmerAnimator = ObjectAnimator.ofFloat(
                shimmerView, "alpha", 0.6f, 1.0f, 0.6f
            );
            shimmerAnimator.setDuration(1200);
            shimmerAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            shimmerAnimator.start();
            // Stored on the view so later binds and onViewRecycled can find and cancel it.
            shimmerView.setTag(shimmerAnimator);

            // Container da linha completa do header
            View headerContainer = shimmerHolder.headerContainer;
            // The header layout may lack this container, so a null is skipped.
            if (headerContainer != null) {
                if (headerActionEnabled) {
                    headerContainer.setVisibility(View.VISIBLE);
                    headerContainer.setOnClickListener(new HeaderClickListener(this, 18));
                } else {
                    headerContainer.setVisibility(View.GONE);
                }
            }
        } else if (holder instanceof GalleryViewHolder) {
            GalleryViewHolder galleryHolder = (GalleryViewHolder) holder;
            // Converts adapter position to image index: with the header shown, adapter position 3
            // is image 2; without it the two are equal.
            int imagePosition = showHeader ? position - 1 : position;
            // Positions outside the image list return here without binding anything.
            if (imagePosition < 0 || imagePosition >= imageUrls.size()) return;
            String url = (String) imageUrls.get(imagePosition);
            String imageId = (String) imageIds.get(imagePosition);

            // Verifica o tipo de media e mostra/esconde o indicador de play
            if (mediaTypes != null && "video".equals(mediaTypes.get(imageId))) {
                // Only an exact "video" value for this image id shows the play indicator; a null
                // map or any other value hides it, which also resets a recycled row.
                galleryHolder.videoPlayIndicator.setVisibility(View.VISIBLE);
            } else {
                galleryHolder.videoPlayIndicator.setVisibility(View.GONE);
            }

            // Null when the image has no thumbnail entry.
            String thumbUrl = (String) thumbnailUrls.get(imageId);

            ImageView imageView = galleryHolder.galleryImage;
            BaseUserGalleryActivity ctx = activity;

            // When the activity check fails no image load starts, but the counts and selection
            // state below are still bound.
            if (!ImageLoadUtils.isActivityAlive(ctx)) {
                AppHelpers.logWarning("Cannot load image: context is invalid or activity is destroyed");
            } else {
                // Cancelar animação do shimmer antes de carregar imagem real se estiver rodando
                if (imageView != null && imageView.getDrawable() instanceof GridShimmerDrawable) {
                    // A grid shimmer drawable still on the view is stopped before Glide replaces
                    // it; any exception from stopping is only logged.
                    GridShimmerDrawable shimmerDrawable = (GridShimmerDrawable) imageView.getDrawable();
                    if (shimmerDrawable != null) {
                        try {
                            shimmerDrawable.stopAnimation();
                        } catch (Exception e) {
                            AppHelpers.logWarningWithError("Error stopping shimmer", e);
                        }
                    }
                }

                // Placeholder colorido simples para grid da user gallery
                ColorDrawable placeholder = new ColorDrawable(androidx.core.content.ContextCompat.getColor(ctx, R.color.user_gallery_grid_placeholder));
                // The 300x400 size matches the size preloadImages uses for its requests.
                RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(false)
                    .placeholder(placeholder)
                    .error(android.R.drawable.ic_menu_close_clear_cancel)
                    .override(300, 400)
                    .transform(new CenterCrop())
                    .priority(Priority.HIGH);

                // The thumbnail wins when non-empty; otherwise the full URL is loaded directly.
                String urlToLoad = !TextUtils.isEmpty(thumbUrl) ? thumbUrl : url;
                final boolean hadThumbInJson = !TextUtils.isEmpty(thumbUrl);
                boolean thumbDiffersFromUrl = hadThumbInJson && !thumbUrl.equals(url);

                // Substring test on the lower-cased URL; for example a path ending in
                // "videos/clip.mp4" matches both ".mp4" and "/videos/", and an empty URL counts as
                // not a video.
                boolean urlLooksLikeVideo;
                if (TextUtils.isEmpty(url)) {
                    urlLooksLikeVideo = false;
                } else {
                    String urlLower = url.toLowerCase();
                    urlLooksLikeVideo = urlLower.contains(".mp4") || urlLower.contains(".mov")
                        || urlLower.contains(".webm") || urlLower.contains(".m4v")
                        || urlLower.contains("video%2f") || urlLower.contains("/o/videos%2f")
                        || urlLower.contains("/videos/");
                }

                // Thumbnail distinto e não-vídeo: pede também o URL completo
                final boolean preloadFullSize = thumbDiffersFromUrl && !urlLooksLikeVideo;

                // Logs the chosen strategy: thumbnail then full, thumbnail only, or full only.
                AppHelpers.logInfo("bind: pedido grid strategy=" + (preloadFullSize ? "THUMB_PRIMEIRO_DEPOIS_FULL" : (hadThumbInJson ? "SO_THUMB" : "SO_FULL")) + " | thumbUrl=" + (hadThumbInJson ? "sim" : "não"));
                ImageLoadUtils.ellipsizeStart(urlToLoad);
                if (preloadFullSize) ImageLoadUtils.ellipsizeStart(url);
                AppHelpers.getUptimeLabel();

                RequestBuilder<Drawable> b = Glide.with(ctx)
                    .load(urlToLoad)
                    .apply(options);

                // The thumbnail-or-only request carries the grid listener, built from the loaded
                // URL, the thumbnail and both strategy flags.
                b = b.listener(new GridLoadListener(urlToLoad, thumbUrl, preloadFullSize, hadThumbInJson));
                // For a distinct, non-video thumbnail, the full-size URL becomes the main load and
                // the thumbnail request is attached to it. It uses the same options and size.
                if (preloadFullSize) {
                    // Glide shows the thumbnail result until this full-size request finishes; the
                    // full request has its own listener built from the full URL.
                    BitmapLoadListener fullSizeFallback = new BitmapLoadListener(url, 0);
                    RequestBuilder<Drawable> sizedFullFallback = Glide.with(ctx).load(url).apply(options);
                    sizedFullFallback = sizedFullFallback.listener(fullSizeFallback);
                    b = sizedFullFallback.thumbnail(b);
                }
                // Starting a new request into the view makes Glide drop whatever request the
                // recycled view held before.
                b.into(imageView);
            }

            // Estatísticas de likes e comentários
            if (galleryHolder.engagementCountContainer != null) {
                String imageIdKey = (String) imageIds.get(imagePosition);
                // Likes are the number of entries in this image's marker map; a missing or empty
                // map gives zero.
                Map markersForImage = (Map) markersByImage.get(imageIdKey);
                int likesCount = 0;
                if (markersForImage != null && !markersForImage.isEmpty()) {
                    likesCount = markersForImage.size();
                }

                // Only map values whose "text" is a String that is non-blank after trimming count;
                // for example values with text " hi ", "  " and the number 5 give one comment.
                Map textsForImage = (Map) textsByImage.get(imageIdKey);
                int commentsCount = 0;
                if (textsForImage != null && !textsForImage.isEmpty()) {
                    // Contar apenas comentários com texto não-vazio
                    for (Object obj : textsForImage.values()) {
                        if (obj instanceof Map) {
                            Map textData = (Map) obj;
                            Object textObj = textData.get("text");
                            if (textObj instanceof String) {
                                String text = ((String) textObj).trim();
                                if (!text.isEmpty()) {
                                    commentsCount++;
                                }
                            }
                        }
                    }
                }

                boolean hasLikes = likesCount > 0;
                boolean hasComments = commentsCount > 0;

                // Exibir/ocultar coração e contador de likes, e ajustar margem do comentário quando necessário
                if (galleryHolder.likeHeartIcon != null) {
                    galleryHolder.likeHeartIcon.setVisibility(hasLikes ? View.VISIBLE : View.GONE);
                }
                if (galleryHolder.likeCountText != null) {
                    if (hasLikes) {
                        galleryHolder.likeCountText.setText(String.valueOf(likesCount));
                        galleryHolder.likeCountText.setVisibility(View.VISIBLE);
                    } else {
                        galleryHolder.likeCountText.setVisibility(View.GONE);
                    }
                }

                if (galleryHolder.commentIcon != null) {
                    if (hasComments) {
                        // Espaço de ~8dp entre ícones quando houver likes
                        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) galleryHolder.commentIcon.getLayoutParams();
                        if (mlp != null) {
                            // 8 dp in pixels, e.g. 16 px at density 2.0; without likes the margin
                            // is set back to 0 so a recycled row does not keep an old gap.
                            int marginPx = hasLikes ? (int) (8 * ctx.getResources().getDisplayMetrics().density) : 0;
                            mlp.setMarginStart(marginPx);
                            galleryHolder.commentIcon.setLayoutParams(mlp);
                        }
                        galleryHolder.commentIcon.setVisibility(View.VISIBLE);
                    } else {
                        galleryHolder.commentIcon.setVisibility(View.GONE);
                    }
                }
                if (galleryHolder.commentCountText != null) {
                    if (hasComments) {
                        galleryHolder.commentCountText.setText(String.valueOf(commentsCount));
                        galleryHolder.commentCountText.setVisibility(View.VISIBLE);
                    } else {
                        galleryHolder.commentCountText.setVisibility(View.GONE);
                    }
                }

                // Mostrar container apenas se houver pelo menos uma métrica visível
                galleryHolder.engagementCountContainer.setVisibility((hasLikes || hasComments) ? View.VISIBLE : View.GONE);
            }

            // Configuração de seleção/visualização
            CheckBox cb = galleryHolder.checkBox;
            // Click handling is attached to the image view itself, so the checkbox gets its own
            // listener below.
            View itemView = galleryHolder.galleryImage;
            // View-only rows reset the scale because a recycled holder may still carry the 0.85
            // selected scale.
            if (viewOnly) {
                cb.setVisibility(View.GONE);
                itemView.setOnClickListener(new ItemClickListener(this, imagePosition, 0));
                itemView.setOnLongClickListener(null);
                itemView.setScaleX(1.0f);
                itemView.setScaleY(1.0f);
            } else {
                // imagePosition autoboxes to Integer, so contains compares by value.
                boolean isSelected = selectedPositions.contains(imagePosition);
                selectedPositions.size();
                AppHelpers.getUptimeLabel();
                if (selectionMode) {
                    cb.setVisibility(View.VISIBLE);
                    cb.setAlpha(1f);
                    cb.setScaleX(1f);
                    cb.setScaleY(1f);
                } else {
                    cb.setVisibility(View.GONE);
                    cb.setAlpha(0f);
                }
                cb.setChecked(isSelected);
                // Outside selection mode the checkbox ends unchecked whatever selectedPositions
                // holds.
                if (!selectionMode) cb.setChecked(false);
                // Sets the final scale directly with no animation; 0.85 matches the selected
                // target in animateScale.
                final float normalScale = isSelected ? 0.85f : 1.0f;
                itemView.setScaleX(normalScale);
                itemView.setScaleY(normalScale);
                // Image click and checkbox click use the same listener class with different mode
                // values, while long press gets its own listener.
                itemView.setOnClickListener(new ItemClickListener(this, imagePosition, 1));
                itemView.setOnLongClickListener(new ItemLongClickListener(this, imagePosition));
                cb.setOnClickListener(new ItemClickListener(this, imagePosition, 2));
            }
        }
    }

    /**
     * Runs when a holder leaves use: image rows drop their pending Glide load, show the plain
     * placeholder and reset scale, and the header row has its endless alpha animator cancelled.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        if (holder instanceof GalleryViewHolder) {
            GalleryViewHolder gh = (GalleryViewHolder) holder;

            // Clear the pending image load
            ImageLoadUtils.clearImage(activity, gh.galleryImage);

            // Set placeholder colorido enquanto aguarda nova imagem
            ColorDrawable placeholder = new ColorDrawable(androidx.core.content.ContextCompat.getColor(activity, R.color.user_gallery_grid_placeholder));
            gh.galleryImage.setImageDrawable(placeholder);
            gh.galleryImage.setScaleX(1f);
            gh.galleryImage.setScaleY(1f);
        } else if (holder instanceof ShimmerViewHolder) {
            // Cancela animação do shimmer para evitar setAlpha em view destacada/reciclada
            ShimmerViewHolder sh = (ShimmerViewHolder) holder;
            Object tag = sh.shimmerView.getTag();
            if (tag instanceof android.animation.ObjectAnimator) {
                ((android.animation.ObjectAnimator) tag).cancel();
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 image URLs with the header shown give 6 rows.
        return imageUrls.size() + (showHeader ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 becomes the header, and only while showHeader is set.
        if (showHeader && position == 0) {
            return VIEW_TYPE_SHIMMER;
        }
        return VIEW_TYPE_IMAGE;
    }

    /**
     * position is an image index. The copy taken before mutating lets exitSelectionMode animate
     * back every row that was selected, including the one just removed.
     */
    public final void toggleSelection(int position) {
        boolean wasItemSelected = selectedPositions.contains(position);
        selectedPositions.size();
        AppHelpers.getUptimeLabel();
        // Copiar lista antes de modificá-la para preservar estado para animações
        ArrayList oldSelections = new ArrayList(selectedPositions);
        if (wasItemSelected) {
            // The Object cast makes remove match by value; without it remove(int) would drop the
            // entry at that index.
            selectedPositions.remove((Object) position);
        } else {
            selectedPositions.add((Object) position);
        }
        selectedPositions.size();
        AppHelpers.getUptimeLabel();
        // Deselecting the last item ends selection mode instead of updating the single row.
        if (selectedPositions.isEmpty()) {
            AppHelpers.getUptimeLabel();
            exitSelectionMode(oldSelections);
            return;
        }

        // Atualiza apenas a thumbnail tocada
        try {
            BaseUserGalleryActivity ctx = activity;
            if (ImageLoadUtils.isActivityAlive(ctx)) {
                RecyclerView recyclerView = ctx.findViewById(R.id.recycler_view_generic);
                if (recyclerView != null) {
                    // Back to adapter position: image 2 is adapter position 3 with the header
                    // shown.
                    int adapterPos = showHeader ? position + 1 : position;
                    RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(adapterPos);
                    if (vh instanceof GalleryViewHolder) {
                        GalleryViewHolder gh = (GalleryViewHolder) vh;
                        boolean isNowSelected = !wasItemSelected;
                        AppHelpers.getUptimeLabel();
                        gh.checkBox.setChecked(isNowSelected);
                        // Returns before notifyItemChanged so the scale animates; a rebind would
                        // set the scale at once.
                        animateScale(gh.galleryImage, isNowSelected);
                        return;
                    }
                    AppHelpers.getUptimeLabel();
                } else {
                    AppHelpers.logError("toggleSelection: recyclerView is null");
                }
            }
        } catch (Exception e) {
            AppHelpers.logErrorWithThrowable("toggleSelection: error", e);
        }
        AppHelpers.getUptimeLabel();
        // Reached when the row is not laid out, the activity check fails or an exception was
        // logged; rebinding applies the new state from selectedPositions.
        notifyItemChanged(showHeader ? position + 1 : position);
    }

    /**
     * Order matters: the flag and listener change first, selectedPositions is cleared, visible
     * rows found in oldSelections animate back to full size, checkboxes fade out, and a last pass
     * unchecks every visible row and sets its scale to 1.
     */
    public final void exitSelectionMode(ArrayList oldSelections) {
        BaseUserGalleryActivity ctx = activity;
        oldSelections.size();
        AppHelpers.getUptimeLabel();
        // Atualiza flag e listener antes das animações
        selectionMode = false;
        if (selectionListener != null) {
            selectionListener.onSelectionModeChanged(false);
        }

        // Limpa as posições selecionadas preservando referência para animação
        selectedPositions.clear();
        Objects.toString(oldSelections);
        AppHelpers.getUptimeLabel();

        // Anima a escala das imagens que estavam selecionadas
        try {
            if (ImageLoadUtils.isActivityAlive(ctx)) {
                RecyclerView recyclerView = ctx.findViewById(R.id.recycler_view_generic);
                if (recyclerView != null) {
                    recyclerView.getChildCount();
                    AppHelpers.getUptimeLabel();
                    for (int c = 0; c < recyclerView.getChildCount(); c++) {
                        View view = recyclerView.getChildAt(c);
                        RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(view);
                        if (vh instanceof GalleryViewHolder) {
                            GalleryViewHolder gh = (GalleryViewHolder) vh;
                            // getAdapterPosition can return -1 for a row without a position; the
                            // adjusted >= 0 test skips that case as well as the header row.
                            int pos = vh.getAdapterPosition();
                            int adjusted = showHeader ? pos - 1 : pos;
                            AppHelpers.getUptimeLabel();
                            boolean wasSelected = adjusted >= 0 && oldSelections.contains(adjusted);
                            if (wasSelected) {
                                AppHelpers.getUptimeLabel();
                                animateScale(gh.galleryImage, false);
                            }
                        }
                    }
                } else {
                    AppHelpers.logError("animateSelectedImagesToNormalSize: recyclerView is null");
                }
            }
        } catch (Exception e) {
            AppHelpers.logErrorWithThrowable("animateSelectedImagesToNormalSize: error", e);
            // If the animation pass throws, a full rebind restores every row from the now-cleared
            // state.
            notifyDataSetChanged();
        }

        // Limpa checkboxes e esconde com animação
        setCheckboxesVisible(false);

        // Garantia final: limpar checks e escala para todas as vistas atuais
        try {
            if (ImageLoadUtils.isActivityAlive(ctx)) {
                RecyclerView recyclerView = ctx.findViewById(R.id.recycler_view_generic);
                if (recyclerView != null) {
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        View child = recyclerView.getChildAt(i);
                        RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                        if (vh instanceof GalleryViewHolder) {
                            GalleryViewHolder gh = (GalleryViewHolder) vh;
                            gh.checkBox.setChecked(false);
                            gh.galleryImage.setScaleX(1f);
                            gh.galleryImage.setScaleY(1f);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppHelpers.logErrorWithThrowable("exitSelectionModeWithItems: error in final cleanup", e);
        }
        selectedPositions.size();
        AppHelpers.getUptimeLabel();
    }

    /**
     * Animates both scales from their current values, so a reversal mid-animation continues from
     * where the view is; 0.85 for selected, 1.0 otherwise, over 300 ms.
     */
    public static void animateScale(ImageView view, boolean isSelected) {
        final float targetScale = isSelected ? 0.85f : 1.0f;

        // Garante que não há animações anteriores em execução
        view.clearAnimation();

        // Configura a animação de escala
        float currentScaleX = view.getScaleX();
        float currentScaleY = view.getScaleY();

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", currentScaleX, targetScale);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", currentScaleY, targetScale);

        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    public static void animateCheckBox(CheckBox checkBox, boolean show) {
        // Show path runs only for a checkbox not already visible: it starts transparent at 0.3
        // scale and overshoots to 1.2 before settling at 1.0.
        if (show && checkBox.getVisibility() != View.VISIBLE) {
            checkBox.setVisibility(View.VISIBLE);

            // Configurar estado inicial
            checkBox.setAlpha(0f);
            checkBox.setScaleX(0.3f);
            checkBox.setScaleY(0.3f);

            // Animar o CheckBox para aparecer com efeito elástico
            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(checkBox, "alpha", 0f, 1f);
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(checkBox, "scaleX", 0.3f, 1.2f, 1.0f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(checkBox, "scaleY", 0.3f, 1.2f, 1.0f);

            animatorSet.playTogether(alphaAnim, scaleXAnim, scaleYAnim);
            animatorSet.setDuration(300);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.start();

        } else if (!show && checkBox.getVisibility() == View.VISIBLE) {
            // Animar o CheckBox para desaparecer
            AnimatorSet animatorSet = new AnimatorSet();

            // Hide path runs only for a visible checkbox, fading it out and shrinking it to 0.3
            // over 200 ms.
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(checkBox, "alpha", 1f, 0f);
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(checkBox, "scaleX", 1f, 0.3f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(checkBox, "scaleY", 1f, 0.3f);

            animatorSet.playTogether(alphaAnim, scaleXAnim, scaleYAnim);
            animatorSet.setDuration(200);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

            // The listener receives the checkbox and is registered before start so it gets the
            // animation events.
            animatorSet.addListener(new ZoomAnimationListener(checkBox, 18));

            animatorSet.start();
        }
    }

    /**
     * Only rows currently attached to the RecyclerView are animated; rows bound later take their
     * checkbox state from selectionMode in onBindViewHolder.
     */
    public final void setCheckboxesVisible(boolean visible) {
        // Only updates the views; selectionMode is not changed
        try {
            BaseUserGalleryActivity ctx = activity;
            if (ImageLoadUtils.isActivityAlive(ctx)) {
                RecyclerView recyclerView = ctx.findViewById(R.id.recycler_view_generic);
                if (recyclerView != null) {
                    for (int i = 0; i < recyclerView.getChildCount(); i++) {
                        RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
                        if (vh instanceof GalleryViewHolder) {
                            GalleryViewHolder gh = (GalleryViewHolder) vh;
                            // Always uncheck when hiding
                            if (!visible) gh.checkBox.setChecked(false);
                            animateCheckBox(gh.checkBox, visible);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // On any failure a full rebind applies the checkbox state from selectionMode instead.
            notifyDataSetChanged();
        }
    }

    /**
     * With items selected, exitSelectionMode does the animated reset; with none selected but the
     * mode on, only the flag, listener and checkboxes change; otherwise nothing visible happens.
     */
    public final void clearSelection() {
        ArrayList oldSelections = new ArrayList(selectedPositions);
        oldSelections.size();
        AppHelpers.getUptimeLabel();
        if (!oldSelections.isEmpty()) {
            oldSelections.size();
            AppHelpers.getUptimeLabel();
            exitSelectionMode(oldSelections);
        } else if (selectionMode) {
            AppHelpers.getUptimeLabel();
            selectionMode = false;
            if (selectionListener != null) {
                selectionListener.onSelectionModeChanged(false);
            }
            setCheckboxesVisible(false);
        }
        // Cleared again in every case, so the list is empty on return.
        selectedPositions.clear();
        selectedPositions.size();
        AppHelpers.getUptimeLabel();
    }

    /**
     * position is an image index. Returns without opening anything when ownerEmail is null or
     * blank or the index lies outside imageUrls.
     */
    public final void openFullscreen(int position) {
        if (ownerEmail == null || ownerEmail.trim().isEmpty()) {
            AppHelpers.logError("openImageFullscreen: Cannot open - ownerEmail is null or empty");
            return;
        }
        if (imageUrls == null || imageIds == null || position < 0 || position >= imageUrls.size()) {
            AppHelpers.logError("openImageFullscreen: Cannot open - invalid data or position");
            return;
        }
        String startedMsg = "openFullscreen pos=" + position + " urls=" + (imageUrls != null ? imageUrls.size() : 0);
        // Each open that passes the checks increments the shared session counter and records its
        // start time for the log line below.
        AppHelpers.loadState++;
        AppHelpers.startElapsedTime = SystemClock.elapsedRealtime();
        Log.i("UserGallery", "===== SESSION#" + AppHelpers.loadState + " BEGIN " + startedMsg + " =====");

        // Guarda os dados da galeria para o ecrã de tela cheia
        if (imageUrls != null && imageIds != null && !imageUrls.isEmpty() && !imageIds.isEmpty()) {
            // Lists and maps are copied, so later changes to the adapter's data do not alter the
            // snapshot; it is set before startActivity runs.
            GalleryDataHolder.pendingGallery = new GalleryDataSnapshot(new ArrayList(imageUrls), new ArrayList(imageIds),
                    mediaTypes != null ? new HashMap(mediaTypes) : new HashMap(),
                    thumbnailUrls != null ? new HashMap(thumbnailUrls) : new HashMap());
        } else {
            GalleryDataHolder.pendingGallery = null;
        }

        AppHelpers.getCacheDebugInfo(activity);
        AppHelpers.getUptimeLabel();
        // The extras carry the image index, owner email and archive flag.
        Intent intent = new Intent(activity, FullScreenImageActivity.class);
        intent.putExtra("image_position", position);
        intent.putExtra("email", ownerEmail);
        intent.putExtra("from_archived_gallery", fromArchivedGallery);

        activity.startActivity(intent);
        Activity host = activity;
        if (ImageLoadUtils.isActivityAlive(host)) {
            // Passing 0 for both animations turns off the activity transition animation.
            host.overridePendingTransition(0, 0);
        }
    }

    /**
     * Requests up to the first 9 images, e.g. 4 for a 4-image gallery, using each thumbnail when
     * present; empty URLs are skipped and each preload is low priority at 300x400.
     */
    public final void preloadImages() {
        // Precarrega as primeiras imagens para melhor UX
        Activity host = activity;
        // Skips preloading when the activity passes the alive check yet reports itself destroyed
        // or finishing.
        if (ImageLoadUtils.isActivityAlive(host) && (host.isDestroyed() || host.isFinishing())) {
            AppHelpers.logWarning("Activity is being destroyed, skipping preload");
            return;
        }

        if (imageUrls.isEmpty()) {
            return;
        }

        // Até 9 primeiras imagens, preferindo o thumbnail quando existir
        int preloadCount = Math.min(9, imageUrls.size());
        ArrayList list = new ArrayList(preloadCount);

        for (int i = 0; i < preloadCount; i++) {
            String imageId = (String) imageIds.get(i);
            String thumb = (String) thumbnailUrls.get(imageId);
            if (thumb != null && !thumb.isEmpty()) {
                list.add(thumb);
            } else {
                String url = (String) imageUrls.get(i);
                list.add(url);
            }
        }

        if (ImageLoadUtils.isActivityAlive(host)) {
            for (int itemCount = 0; itemCount < list.size(); itemCount++) {
                String thumbnail = (String) list.get(itemCount);
                if (!TextUtils.isEmpty(thumbnail)) {
                    RequestBuilder<Drawable> previewRequest = Glide.with(host).load(thumbnail).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).priority(Priority.LOW);
                    previewRequest.preload(300, 400);
                }
            }
        } else {
            AppHelpers.logWarning("Cannot preload images: context is invalid or activity is destroyed");
        }
    }

    /**
     * Esconde o header (primeira linha)
     */
    public void hideHeader() {
        // Already hidden: nothing to remove.
        if (!showHeader) return;
        showHeader = false;
        headerActionEnabled = false;
        // Clearing showHeader before notifyItemRemoved(0) keeps getItemCount one row lower to
        // match the removal, and every image moves up one adapter position.
        notifyItemRemoved(0);
    }

    /**
     * Atualiza o texto do header (primeira linha) sem recriar a view
     */
    public final void setHeaderText(String text) {
        // Changes only the header view currently laid out; the text is not stored, so nothing
        // happens when the header is hidden or not on screen.
        if (!showHeader) return;
        BaseUserGalleryActivity ctx = activity;
        if (!ImageLoadUtils.isActivityAlive(ctx)) return;
        RecyclerView rv = ctx.findViewById(R.id.recycler_view_generic);
        if (rv == null) return;
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(0);
        if (vh instanceof ShimmerViewHolder) {
            ((ShimmerViewHolder) vh).headerText.setText(text);
        }
    }
}
