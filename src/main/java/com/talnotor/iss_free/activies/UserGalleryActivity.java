/*
 * Shows one user's photo and video grid, read live from user_images/<emailKey> in the Realtime
 * Database, and lets the gallery owner add media, stories and a bio. The key is the owner's email
 * with dots turned into commas. onCreate decides ownership by comparing the intent email with the
 * stored login email, then builds the grid and the Firebase references. The owner's images load at
 * once; a visitor only starts the privacy read, with the grid kept transparent. Owner uploads pass
 * runWithAccess and isBlocked, and onPause and onDestroy cancel any unfinished transcode or
 * Storage task.
 */
package com.talnotor.iss_free.activies;

import androidx.appcompat.app.AlertDialog;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.ChatViolationsValue;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import unnamed.GalleryScrollListener;
import unnamed.CallbackRunnable;
import unnamed.AppPreferences;
import com.bumptech.glide.RequestBuilder;
import unnamed.StoryUploadCallback;
import unnamed.GridSpacingDecoration;
import unnamed.CallbackAdapter;
import unnamed.BioDialogClickListener;
import com.otaliastudios.transcoder.Transcoder;
import unnamed.ProfileFragment;
import com.google.firebase.storage.FirebaseStorage;
import com.otaliastudios.transcoder.strategy.DefaultAudioStrategy;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategy;
import com.google.firebase.storage.StorageReference;
import unnamed.MixedServiceHelper;
import com.google.firebase.auth.FirebaseUser;
import unnamed.DismissClickListener;
import com.bumptech.glide.request.FutureTarget;
import unnamed.UserGalleryAdapter;
import unnamed.AppHelpers;
import unnamed.CustomSnackbar;
import unnamed.MultiCallbackHandler;
import unnamed.ChatContacts;
import unnamed.MultiClickListener;
import unnamed.GalleryAction;
import unnamed.ArrayUtils;
import unnamed.GalleryClickListener;
import androidx.exifinterface.media.ExifInterface;
import com.google.firebase.storage.StorageTask;
import unnamed.GalleryFailureListener;
import unnamed.ImagesValueListener;
import unnamed.MultiSelector;
import unnamed.MultiListener;
import unnamed.StreamSessionClient;
import unnamed.BioUpdateRunnable;
import unnamed.LikeSuccessListener;
import unnamed.AccessResultListener;
import unnamed.NasaPlusSorter;
import unnamed.BioEditorActionListener;
import unnamed.CrashReporter;
import unnamed.StringUtils2;
import unnamed.GalleryUploadSuccessListener;
import unnamed.UploadFailureListener;
import unnamed.TranscodeListener;
import unnamed.HttpUtils;
import unnamed.GalleryPrivacyFragment;
import unnamed.InsetAlertDialog;
import unnamed.VideoUploadFailureListener;
import unnamed.BioSaveSuccessListener;
import unnamed.AppUtils;
import unnamed.UploadProgressListener;
import unnamed.BlacklistManager;
import unnamed.DialogParams;
import unnamed.TaskSuccessListener;
import unnamed.ActivityFragmentHolder;
import unnamed.ThumbnailBackfillTask;
import unnamed.BackgroundTask3;

/**
 * The grid lists, databaseRef, storageRef, selectionAdapter and selectionMode used below are
 * inherited. Here selectionMode is true only when the viewer owns the gallery.
 */
public class UserGalleryActivity extends BaseUserGalleryActivity {
    
    public static final int DEFAULT_UNUSED_INT = 0;

    /**
     * Watches the owner's chat-violation record. runWithAccess creates it once and onDestroy stops
     * it; isBlocked reads a ChatViolationsValue from its fifth field.
     */
    public StreamSessionClient accessChecker;
    /**
     * A second check started alongside accessChecker by runWithAccess. onDestroy detaches its
     * listener and stops it.
     */
    public BlacklistManager accessRequest;
    /**
     * When true, isBlocked reports the owner as blocked without consulting accessChecker or the
     * preferences.
     */
    public boolean isUserBlocked;
    /**
     * Once true, the upload entry points skip the runWithAccess detour and go straight to
     * isBlocked. runWithAccess then answers at once instead of starting checks.
     */
    public boolean accessPending;
    /**
     * Set by the first runWithAccess call so later calls start no new checks. While it is set and
     * accessPending is false, further actions are neither run nor stored.
     */
    public boolean accessRequested;
    /**
     * The action captured by the first runWithAccess call while the access checks are outstanding.
     */
    public Runnable pendingAction;
    
    // Flag para controlar acesso a galeria privada
    public boolean hasGalleryAccess = false;
    
    // UI Components específicos desta Activity
    public TextView bioText;
    public TextView bioSeeTranslation;
    public ImageButton editBioButton;
    public View bioContainer;
    /**
     * Points at user_photos_privacy/<emailKey>. saveBio writes the bio child here, and onDestroy
     * removes privacyListener from it.
     */
    public DatabaseReference privacyRef; // mUserProfileRef
    /**
     * Detached from privacyRef in onDestroy when both are set.
     */
    public MultiCallbackHandler privacyListener;
    /**
     * The bio last applied to the view. It is empty when there is no bio, including while the
     * owner sees the placeholder text, and showEditNameDialog seeds its input from it.
     */
    public String currentBio = "";
    
    /** Contadores de stats do perfil (mesma fonte que {@link #selectionAdapter}), atualizados por {@link #updateStats}. */
    public TextView photoCountText;
    public TextView videoCountText;
    /** Faixa de contadores; revelada após o primeiro load. */
    public View statsContainer;
    /**
     * Guards the one-time fade-in of statsContainer in updateStats; onCreate resets it.
     */
    public boolean statsAnimated = false;
    /**
     * While false, loadImages and the visitor path in onCreate keep the grid at alpha 0.
     */
    public boolean hasRevealed;
    
    // Story ring views for gradient system
    public CircleImageView storyRingGradient;
    public CircleImageView storyRingViewed;
    public CircleImageView storyRingNoStory;
    public ImageView profileImage;
    public ImageButton addStoryButton;
    /**
     * Photo URL from the intent. Failing that, the owner's signed-in account photo is used, else
     * an empty string. uploadStoryImage fills it in when it is still empty.
     */
    public String avatarUrl;
    public boolean isProcessingStory;
    /**
     * In-flight Storage task. cancelPendingWork cancels it while it is still in progress, and
     * resetPendingState nulls it.
     */
    public StorageTask activeTask;
    /**
     * Temporary video deleted by cancelPendingWork. It is separate from the local of the same name
     * in downloadVideoThumbnail.
     */
    public File tempVideoFile;
    /**
     * Handler and posted callback pair; cancelPendingWork and resetPendingState remove the
     * callback before dropping these references.
     */
    public Handler mainHandler;
    public GalleryAction viewMediaRunnable;
    /**
     * Taken from elapsedRealtime at the start of onCreate, so every logDebug timing counts from
     * creation.
     */
    public long startTimeMs;
    public ProgressBar progressBar;
    public FloatingActionButton actionFab;
    /**
     * Reads gallery privacy. onCreate creates it, setupPrivacyListener points its cache at
     * privacyCallback before each read, and onDestroy unsubscribes it and clears that cache.
     */
    public MixedServiceHelper privacyUtil;
    /**
     * onDestroy releases it and clears its contactListener.
     */
    public ChatContacts accessMonitor;
    /**
     * Final, so the same instance receives every privacy read made by setupPrivacyListener.
     */
    public final CallbackAdapter privacyCallback = new CallbackAdapter(this, 17);
    /** The gallery owner's email as passed in, and its database key ('.' replaced by ','). */
    public String localGalleryOriginalEmail;
    public String localGalleryEmailKey;
    /** The listener on the owner's user_images node, removed before a reload and on destroy. */
    public ValueEventListener loadingIndicator;

    /**
     * With animate set, the text fades out over 150 ms and BioUpdateRunnable is left to finish the
     * swap. Without it, applyBioText runs at once and the alpha becomes 1 for a real bio or 0.6
     * for the placeholder. For the owner it also makes the bio tappable and shows the edit button.
     */
    public final void updateBioView(String bio, boolean animate) {
        // Nothing to update on a layout without the bio views.
        if (this.bioText == null || bioContainer == null) return;

        // Whitespace-only text counts as no bio, so a bio of three spaces leads to the placeholder
        // for the owner or a hidden container for a visitor.
        boolean hasBio = bio != null && !bio.trim().isEmpty();
        if (animate) {
            this.bioText.animate()
                .alpha(0f)
                .setDuration(150)
                .withEndAction(new BioUpdateRunnable(this, bio, hasBio, 1))
                .start();
        } else {
            applyBioText(bio, hasBio);
            this.bioText.setAlpha(hasBio ? 1f : 0.6f);
        }
        // Owner only: the tap handler is re-bound on every bio change.
        if (selectionMode) {
            this.bioText.setClickable(true);
            this.bioText.setOnClickListener(new GalleryClickListener(this, 4));
            if (editBioButton != null) {
                editBioButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles three cases. A real bio is stored and shown with a translation link, the owner with
     * no bio sees the placeholder text, and a visitor with no bio gets the container hidden.
     */
    public final void applyBioText(String bio, boolean hasBio) {
        if (hasBio) {
            currentBio = bio;
            this.bioText.setText(bio);
            bioContainer.setVisibility(View.VISIBLE);

            // Configurar TextView de tradução
            if (bioSeeTranslation != null && this.bioText != null) {
                bioSeeTranslation.setVisibility(View.VISIBLE);
                bioSeeTranslation.setText(R.string.see_translation);
                bioSeeTranslation.setClickable(true);

                // Gerenciar estado de tradução
                final boolean[] isShowingTranslation = new boolean[]{false};
                final String[] translatedText = new String[]{null};
                final String[] sourceText = new String[]{null};
                bioSeeTranslation.setOnClickListener(
                        new MultiClickListener(this, isShowingTranslation, bio, translatedText, sourceText, 3));
            }
        } else if (selectionMode) {
            // Usar placeholder para bio vazia quando for galeria própria
            currentBio = ""; // Manter bio vazia, mas mostrar placeholder
            // currentBio stays empty while the placeholder is displayed, so the editor opens blank
            // instead of holding the placeholder wording.
            this.bioText.setText(getString(R.string.bio_placeholder));
            bioContainer.setVisibility(View.VISIBLE);
            // Esconder botão de tradução se existir
            if (bioSeeTranslation != null) {
                // Removing the listener keeps a handler bound to the previous bio from firing on a
                // hidden view.
                bioSeeTranslation.setOnClickListener(null);
                bioSeeTranslation.setVisibility(View.GONE);
            }
        } else {
            currentBio = ""; // Manter bio vazia, mas esconder container
            bioContainer.setVisibility(View.GONE);
            // Esconder botão de tradução se existir
            if (bioSeeTranslation != null) {
                bioSeeTranslation.setOnClickListener(null);
                bioSeeTranslation.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs onAllowed immediately for visitors or when the owner email is empty. For the owner,
     * once accessPending is true it either shows the locked message or runs the action. Before
     * that, only the first call stores the action and starts the checks; calls made in the
     * meantime are dropped.
     */
    public final void runWithAccess(Runnable onAllowed) {
        if (!selectionMode || TextUtils.isEmpty(localGalleryOriginalEmail)) {
            onAllowed.run();
            return;
        }

        if (accessPending) {
            if (isBlocked()) {
                showAccountLockedMessage();
            } else {
                onAllowed.run();
            }
            return;
        }

        // Se já solicitamos, não cria novo listener
        if (!accessRequested) {
            accessRequested = true;
            pendingAction = onAllowed;

            if (accessChecker == null) {
                // Result flags shared by both AccessResultListeners and the BackgroundTask3
                // completion. Each check writes its own flag, and the completion task sees both.
                final boolean[] hasViolations = {false};
                final boolean[] requestPending = {false};
                
                BackgroundTask3 checkCompletion = new BackgroundTask3(this, hasViolations, requestPending, 26);

                // accessChecker watches violations for the owner email while accessRequest runs
                // separately. Both report into the same completion task.
                accessChecker = new StreamSessionClient(3);
                accessChecker.fourth = new AccessResultListener(this, hasViolations, checkCompletion);
                
                accessRequest = new BlacklistManager();
                accessRequest.listener = new AccessResultListener(this, requestPending, checkCompletion);

                // Both listeners are assigned before either check is started, so a result
                // delivered during start already has a receiver.
                accessChecker.listenForViolations(localGalleryOriginalEmail);
                accessRequest.start();
            }
        }
    }
    
    /**
     * Reads the EXIF orientation through a second stream on the same URI. Tags 6, 3 and 8 give a
     * new bitmap rotated by 90, 180 and 270 degrees; for example, a portrait phone photo tagged 6
     * is turned 90 degrees.
     */
    public final Bitmap rotateBitmapByExif(Uri uri, Bitmap bitmap) {
        try (InputStream ins = getContentResolver().openInputStream(uri)) {
            ExifInterface ei = new ExifInterface(ins);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            Matrix matrix = new Matrix();
            switch (orientation) {
                case 6:
                    matrix.postRotate(90);
                    break;
                case 3:
                    matrix.postRotate(180);
                    break;
                case 8:
                    matrix.postRotate(270);
                    break;
                // Normal, mirrored and unknown orientations return the input bitmap itself, with
                // no copy made.
                default:
                    return bitmap;
            }
            // The filter flag smooths the rotated pixels. The input bitmap is not recycled here,
            // so callers hold both.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            // Any stream or parse failure falls back to the unrotated bitmap instead of aborting
            // the upload.
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * Asks the provider for OpenableColumns.SIZE first. If the cursor is empty or the column is
     * missing, it counts the bytes by streaming the content. It returns 0 on any failure, and
     * validateAndUploadVideo treats 0 as unknown.
     */
    public final long getFileSize(Uri uri) {
        try {
            ContentResolver resolver = getContentResolver();
            
            // Método 1: Tentar obter o tamanho via ContentResolver query com SIZE
            android.database.Cursor cursor = resolver.query(uri, new String[]{android.provider.OpenableColumns.SIZE}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int sizeIndex = cursor.getColumnIndex(android.provider.OpenableColumns.SIZE);
                if (sizeIndex >= 0) {
                    long size = cursor.getLong(sizeIndex);
                    cursor.close();
                    return size;
                }
                cursor.close();
            } else if (cursor != null) {
                cursor.close();
            }
            
            // Método 2: Fallback - ler diretamente o InputStream
            try (InputStream inputStream = resolver.openInputStream(uri)) {
                if (inputStream == null) {
                    return 0;
                }
                
                long fileSize = 0;
                byte[] buffer = new byte[8192];
                int bytesRead;
                // Counting stops once past 500 * 1024 * 1024 = 524,288,000 bytes, which still fits
                // in an int. Larger files therefore report a lower bound, but that bound is
                // already above the 400 MB cap checked in validateAndUploadVideo, so they are
                // still rejected.
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    fileSize += bytesRead;
                    
                    // Limite: parar após 500MB
                    if (fileSize > 500 * 1024 * 1024) {
                        break;
                    }
                }
                
                return fileSize;
            }
            
        } catch (Exception e) {
            AppHelpers.logException("getFileSize: Error getting file size", e);
            return 0;
        }
    }

    /**
     * Returns the duration in milliseconds from the container metadata. It returns 0 when the key
     * is missing or reading throws, and validateAndUploadVideo reports that 0 as a validation
     * error.
     */
    public final long getVideoDuration(Uri videoUri) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, videoUri);
            String time = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            return time != null ? Long.parseLong(time) : 0;
        } catch (Exception e) {
            AppHelpers.logException("getVideoDuration: Error getting video duration", e);
            return 0;
        } finally {
            // release runs on every path, so the native retriever is freed even after a parse
            // failure.
            try {
                retriever.release();
            } catch (Exception e) {
                AppHelpers.logException("getVideoDuration: Error releasing MediaMetadataRetriever", e);
            }
        }
    }

    /**
     * Fits the bitmap inside a maxDim square while keeping the aspect ratio, and returns the same
     * instance when it already fits. For 4000x3000 with 1920, the scale is min(0.48, 0.64) = 0.48,
     * giving 1920x1440. Callers compare identity with the input before recycling.
     */
    public static android.graphics.Bitmap scaleBitmap(android.graphics.Bitmap bitmap, int maxDim) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w <= maxDim && h <= maxDim) return bitmap;
        float scale = Math.min((float) maxDim / w, (float) maxDim / h);
        // filter=false skips bilinear filtering when scaling.
        return android.graphics.Bitmap.createScaledBitmap(bitmap,
                Math.round(w * scale), Math.round(h * scale), false);
    }

    /**
     * Takes the sync frame closest to one second, falling back to the one at zero, then scales it
     * to at most 500 px and encodes it as JPEG at quality 80. It returns null when the file does
     * not exist, no frame decodes, or anything throws.
     */
    public static byte[] extractVideoThumbnailBytes(File videoFile) {
        if (!videoFile.exists()) return null;
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        android.graphics.Bitmap frame = null;
        android.graphics.Bitmap thumb = null;
        try {
            retriever.setDataSource(videoFile.getAbsolutePath());
            // Time is in microseconds, so 1_000_000 is one second; very short clips may have no
            // frame there, hence the retry at 0.
            frame = retriever.getFrameAtTime(
                    1_000_000, android.media.MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) {
                frame = retriever.getFrameAtTime(0,
                        android.media.MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            }
            if (frame == null) {
                AppHelpers.logWarning("extractVideoThumbnailJpegBytes: no frame");
                return null;
            }
            thumb = scaleBitmap(frame, 500);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            thumb.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, baos);
            return baos.toByteArray();
        } catch (Exception e) {
            AppHelpers.logWarningWithError("extractVideoThumbnailJpegBytes failed", e);
            return null;
        } finally {
            // thumb is the same object as frame when the frame was already 500 px or smaller, so
            // thumb is recycled separately only when it is a distinct bitmap.
            if (thumb != null && thumb != frame && !thumb.isRecycled()) thumb.recycle();
            if (frame != null && !frame.isRecycled()) frame.recycle();
            try { retriever.release(); } catch (Exception ignored) {}
        }
    }

    /**
     * Resets the story rings before it is known whether stories exist; it logs and returns if any
     * ring view is absent.
     */
    public final void hideAllStoryRings() {
        AppHelpers.logTrace();
        if (storyRingGradient == null || storyRingViewed == null || storyRingNoStory == null) {
            AppHelpers.logError("hideAllStoryRings - ERROR: ring views are null");
            return;
        }
        storyRingGradient.setVisibility(View.GONE);
        storyRingViewed.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the no-story ring's space in the layout while the other
        // two collapse.
        storyRingNoStory.setVisibility(View.INVISIBLE);
        AppHelpers.logTrace();
    }

    /**
     * Visitors are never blocked here. For the owner, isUserBlocked or the device_blocked
     * preference is enough. Otherwise the answer needs accessChecker to hold a permanent-block
     * record or to report isBlocked, and without accessChecker it is false.
     */
    public final boolean isBlocked() {
        if (!selectionMode) return false;
        if (!isUserBlocked && !AppPreferences.getBoolean(this, "device_blocked", false)) {
            if (accessChecker == null) return false;
            ChatViolationsValue chatViolationsValue = (ChatViolationsValue) accessChecker.fifth;
            boolean notPermanent = chatViolationsValue == null || !chatViolationsValue.isPermanentBlocked();
            if (notPermanent && !accessChecker.isBlocked()) return false;
        }
        return true;
    }

    /**
     * Attaches one value listener on databaseRef, replacing any earlier one held in
     * loadingIndicator, and keeps the grid transparent until ImagesValueListener reveals it. A
     * visitor without hasGalleryAccess gets the no-access message instead.
     */
    public final void loadImages() {
        logDebug("loadImages", "entry hasGalleryAccess=" + hasGalleryAccess + " isOwner=" + selectionMode);
        // Verificar se o usuário tem acesso para ver a galeria (ou é o dono)
        if (!hasGalleryAccess && !selectionMode) {
            setProgressVisible("loadImages denied", false);
            // Mostrar mensagem "Sem acesso" quando não tem permissão
            showNoAccessMessage();
            return;
        }
        
        // Remover listener anterior se existir (evitar múltiplos listeners)
        if (databaseRef != null && loadingIndicator != null) {
            // Removing first stops repeated calls from stacking listeners that would each deliver
            // every snapshot.
            databaseRef.removeEventListener(loadingIndicator);
            logDebug("loadImages", "removed previous imagesListener");
        }
        
        setProgressVisible("loadImages attach RTDB listener", true);

        if (databaseRef != null) {
            try {
                // keepSynced is switched on only when the preference allows it; onDestroy switches
                // it off under the same check.
                if (AppPreferences.isKeepSyncedEnabled(this)) {
                    databaseRef.keepSynced(true);
                }
            } catch (Exception e) {
                AppHelpers.logWarningWithError("setUserGalleryImagesKeepSynced", e);
            }
        }

        // The grid stays transparent until the first reveal, which ImagesValueListener makes when
        // the images arrive.
        if (galleryView != null && !hasRevealed) {
            galleryView.animate().cancel();
            galleryView.setAlpha(0f);
        }
        
        ImagesValueListener imagesListener = new ImagesValueListener(this, 17);
        // Stored before attaching, so the next loadImages or onDestroy can remove exactly this
        // listener.
        loadingIndicator = imagesListener;
        databaseRef.addValueEventListener(imagesListener);
        logDebug("loadImages", "addValueEventListener on user_images/" + localGalleryEmailKey);
    }
    
    /**
     * Prefixes each line with milliseconds since onCreate and the instance's identity hash, which
     * tells overlapping instances of this activity apart in the log.
     */
    public final void logDebug(String tag, String message) {
        long elapsed = SystemClock.elapsedRealtime() - startTimeMs;
        AppHelpers.logInfo("[" + elapsed + "ms] " + tag + " | " + message + " | inst=" + Integer.toHexString(System.identityHashCode(this)));
    }
    
    public final void setProgressVisible(String reason, boolean visible) {
        if (progressBar != null) {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        logDebug("progressBar", (visible ? "VISIBLE" : "GONE") + " (" + reason + ")");
    }
    
    /** Lê a privacidade da galeria através de privacyUtil. */
    public final void setupPrivacyListener() {
        // Uses the same comma-for-dot key as onCreate; privacyCallback is installed as the cache
        // before every read so the result reaches this activity.
        if (localGalleryOriginalEmail == null) return;
        String emailKey = localGalleryOriginalEmail.replace(".", ",");
        privacyUtil.cache = privacyCallback;
        logDebug("setupPrivacyListener", "privacyUtil.read emailKey=" + emailKey);
        privacyUtil.loadPhotoPrivacy(emailKey);
    }
    
    /**
     * Flattens line breaks to spaces and trims, then writes only the bio child of privacyRef
     * through updateChildren, leaving sibling fields as they are. For example, "Hi\nthere "
     * becomes "Hi there".
     */
    public final void saveBio(String newBio) {
        if (privacyRef == null) {
            AppHelpers.logError("saveBio: mUserProfileRef is null");
            return;
        }
        
        // The pattern matches \n and \r\n; a lone \r is left in place.
        String sanitizedBio = newBio.replaceAll("\\r?\\n", " ").trim();
        AppHelpers.logTrace();
        
        HashMap<String, Object> updates = new HashMap<>();
        // An empty result maps to null, and in an updateChildren map null deletes the bio field.
        if (sanitizedBio.isEmpty()) {
            updates.put("bio", null); // Remover bio se vazio
        } else {
            updates.put("bio", sanitizedBio);
        }
        AppHelpers.logTrace();
        
        privacyRef.updateChildren(updates)
            .addOnSuccessListener(new BioSaveSuccessListener(this, sanitizedBio, 2))
            .addOnFailureListener(new GalleryFailureListener(this, 2));
    }

    /**
     * Writes the database record for an uploaded image under a fresh push key, with the timestamp
     * filled in by the server. If no key is produced, the upload header is removed and an error
     * toast shown.
     */
    public final void saveImageEntry(String url, String thumbUrl) {
        String key = databaseRef.push().getKey();
        if (key == null) {
            selectionAdapter.hideHeader();
            Toast.makeText(this, getString(R.string.upload_error), Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> entry = AppUtils.mapOf("url", url);
        entry.put("timestamp", ServerValue.TIMESTAMP);
        entry.put("caption", "");
        // With no thumb, the field is left out of the record rather than written as null.
        if (thumbUrl != null) {
            entry.put("thumbnailUrl", thumbUrl);
        }
        databaseRef.child(key).setValue(entry)
            .addOnSuccessListener(new TaskSuccessListener(this, thumbUrl, key, 5))
            .addOnFailureListener(new GalleryFailureListener(this, 1));
    }

    /**
     * Same record shape as saveImageEntry, but the caller supplies the key and type is set to
     * "video", which is the only field here that marks an entry as a video.
     */
    public final void saveVideoEntry(String key, String url, String thumbUrl, File videoFile) {
        HashMap<String, Object> entry = AppUtils.mapOf("url", url);
        entry.put("timestamp", ServerValue.TIMESTAMP);
        entry.put("caption", "");
        entry.put("type", "video");
        if (thumbUrl != null) {
            entry.put("thumbnailUrl", thumbUrl);
        }
        databaseRef.child(key).setValue(entry)
            .addOnSuccessListener(new LikeSuccessListener(this, key, thumbUrl, videoFile, 6))
            .addOnFailureListener(new VideoUploadFailureListener(this, videoFile, 1));
    }
    
    /**
     * Removes the cached bio stored under bio_cache_<emailKey> in the app preferences; it does
     * nothing until the key is known.
     */
    public final void clearBioCache() {
        if (localGalleryEmailKey != null) {
            String bioKey = StringUtils2.concat("bio_cache_", localGalleryEmailKey);
            SharedPreferences.Editor editor = AppPreferences.getPreferences(this).edit();
            editor.remove(bioKey);
            editor.apply();
        }
    }
    
    /**
     * Owner-only bio editor limited to 200 characters. Save and Remove go through
     * BioDialogClickListener with modes 1 and 0, and the keyboard action goes through
     * BioEditorActionListener. That listener needs the dialog instance, so it is attached after
     * create().
     */
    public final void showEditNameDialog() {
        if (!selectionMode) {
            return;
        }
        
        String text = currentBio != null ? currentBio : "";
        // Se estiver mostrando placeholder, inicializar com vazio
        if (text.equals(getString(R.string.bio_placeholder))) {
            // Keeps the placeholder wording from being offered as editable text and then saved as
            // a real bio.
            text = "";
        }
        
        EditText input = new EditText(this);
        input.setText(text);
        input.setHint(getString(R.string.bio_hint));
        input.setMaxLines(3);
        input.setSingleLine(true);
        input.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // Configurar imeOptions para ação "Done"
        input.setImeOptions(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // Adicionar padding interno para dar espaço ao texto
        int paddingPx = (int) (16 * getResources().getDisplayMetrics().density);
        // 16 dp in pixels; at a density of 2.0 that is 32 px on each side.
        input.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        
        // Limitar caracteres (200 caracteres)
        input.setFilters(new android.text.InputFilter[] {
            new android.text.InputFilter.LengthFilter(200)
        });

        // Criar o dialog
        InsetAlertDialog builder = new InsetAlertDialog(this, 0);
        String title = getString(R.string.edit_bio);
        // Title, content view and neutral button are set directly on the builder's params object
        // rather than through builder setters.
        DialogParams params = (DialogParams) builder.params;
        params.title = title;
        params.view = input;

        builder.setPositiveButton(getString(R.string.save), new BioDialogClickListener(1, this, input));
        builder.setNegativeButton(getString(R.string.cancel), new DismissClickListener(5));
        String removeText = getString(R.string.remove);
        BioDialogClickListener removeListener = new BioDialogClickListener(0, this, input);
        params.neutralButtonText = removeText;
        params.neutralButtonListener = removeListener;

        // Created but not shown yet, so the editor listener below can capture the dialog.
        final AlertDialog dialog = builder.create();
        
        // Configurar listener para tecla Enter depois de criar o dialog
        input.setOnEditorActionListener(new BioEditorActionListener(this, input, dialog));
        
        // Mostrar dialog
        dialog.show();
    }
    
    /**
     * Hides the grid and fades the empty-state text up to 40% over 500 ms. It also reveals the
     * stats strip with its animation, so counts appear even without access.
     */
    public final void showNoAccessMessage() {
        setProgressVisible("showNoAccessMessage", false);
        updateStats(true);
        
        // Configurar UI para acesso negado
        galleryView.setVisibility(View.GONE);
        emptyView.setAlpha(0f);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(getString(R.string.no_posts_to_display));
        emptyView.animate()
            .alpha(0.4f)
            .setDuration(500)
            .start();
    }

    public final void showAccountLockedMessage() {
        // Anchors the snackbar on the upload button when present, otherwise on the content root.
        View anchor = actionFab != null ? actionFab : findViewById(android.R.id.content);
        int[] styleAttrs = CustomSnackbar.SNACKBAR_ATTRS;
        CustomSnackbar snackbar = CustomSnackbar.make(anchor, anchor.getResources().getText(R.string.message_account_locked), 0);
        NasaPlusSorter.styleSnackbar(this, snackbar);
        snackbar.show();
    }

    @Override
    public final void onListUpdated() {
        // Recounts on every list change without replaying the reveal animation.
        updateStats(false);
    }
    
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the media picker: video MIME types go to validation and transcoding, and
        // anything else, including a null type, is treated as an image. Request 1002 is the story
        // picker.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri fileUri = data.getData();
            String mimeType = getContentResolver().getType(fileUri);
            
            if (mimeType != null && mimeType.startsWith("video/")) {
                validateAndUploadVideo(fileUri);
            } else {
                uploadImage(fileUri);
            }
        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadStoryImage(data.getData());
        }
    }

    /**
     * Decodes the picked image, rotates it by EXIF, caps it at 1920 px and writes a temp JPEG. It
     * then hands the file to the story uploader with the owner's email, name and avatar, and the
     * callback receives the temp file.
     */
    public final void uploadStoryImage(final Uri imageUri) {
        // Re-enters through runWithAccess. An action run after accessPending has become true falls
        // straight through this check to isBlocked.
        if (selectionMode && !accessPending) {
            runWithAccess(() -> uploadStoryImage(imageUri));
            return;
        }
        if (isBlocked()) {
            showAccountLockedMessage();
            return;
        }
        try {
            Bitmap original = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            Bitmap rotated = rotateBitmapByExif(imageUri, original);
            Bitmap normalized = scaleBitmap(rotated, 1920);
            File tempFile = writeTempJpeg(normalized);

            String myEmail = AppPreferences.getEmail(this);
            String displayName = AppPreferences.getUserName(this);
            String avatarUrl = this.avatarUrl;
            // Falls back to the auth profile photo and caches it in the field. If there is none,
            // an empty string is sent.
            if (avatarUrl == null || avatarUrl.isEmpty()) {
                FirebaseUser authUser = FirebaseAuth.getInstance().getCurrentUser();
                if (authUser != null && authUser.getPhotoUrl() != null) {
                    avatarUrl = authUser.getPhotoUrl().toString();
                    this.avatarUrl = avatarUrl;
                } else {
                    avatarUrl = "";
                }
            }

            ActivityFragmentHolder.getInstance().uploadStory(myEmail, displayName, avatarUrl, tempFile, new StoryUploadCallback(20, this, tempFile));
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.stories_upload_image_process_error, e.getMessage()), Toast.LENGTH_SHORT).show();
            CrashReporter.getInstance().recordException(e);
        }
    }

    @Override
    public final void onBackPressed() {
        // Se houver itens selecionados, limpar seleção
        if (selectionAdapter != null && selectionAdapter.selectedPositions.size() > 0) {
            // Back first clears an active selection and puts the FAB back in add mode; the
            // activity is left only when nothing is selected.
            selectionAdapter.clearSelection();
            setLoading(false);
            return;
        }
        // Caso contrário, comportamento padrão
        super.onBackPressed();
    }
    
    @Override
    public final void onPause() {
        // Leaving the screen cancels an unfinished transcode or Storage upload and shows a toast;
        // nothing restarts it in onResume.
        super.onPause();
        logDebug("onPause", "");
        Future<?> pending = AppHelpers.pendingFuture;
        if ((pending != null && !pending.isDone()) ||
                (activeTask != null && activeTask.isInProgress())) {
            cancelPendingWork(true);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        logDebug("onResume", "");
    }

    @Override
    public final void onDestroy() {
        logDebug("onDestroy", "");
        // Cleared before super.onDestroy, so no stored upload action outlives the activity and a
        // new instance starts its access checks afresh.
        pendingAction = null;
        accessRequested = false;
        super.onDestroy();
        Future<?> pendingFuture = AppHelpers.pendingFuture;
        if ((pendingFuture != null && !pendingFuture.isDone()) ||
                (activeTask != null && activeTask.isInProgress())) {
            cancelPendingWork(false);
        }
        if (privacyUtil != null) {
            privacyUtil.unsubscribe();
            privacyUtil.cache = null;
        }
        // The listener is cleared before stopping, so a result arriving during shutdown has no
        // receiver.
        if (accessChecker != null) {
            accessChecker.fourth = null;
            accessChecker.stopListening();
            accessChecker = null;
        }
        if (accessRequest != null) {
            accessRequest.listener = null;
            accessRequest.stop();
            accessRequest = null;
        }
        if (accessMonitor != null) {
            accessMonitor.release();
            accessMonitor.contactListener = null;
        }
        if (loadingIndicator != null && databaseRef != null) {
            databaseRef.removeEventListener(loadingIndicator);
        }

        // Undoes the keepSynced(true) from loadImages under the same preference.
        if (databaseRef != null) {
            try {
                if (AppPreferences.isKeepSyncedEnabled(this)) {
                    databaseRef.keepSynced(false);
                }
            } catch (Exception e) {
                AppHelpers.logWarningWithError("setUserGalleryImagesKeepSynced", e);
            }
        }

        if (privacyListener != null && privacyRef != null) {
            privacyRef.removeEventListener(privacyListener);
        }
        // Runs even when cancelPendingWork was skipped, so the handler, callback and temp-file
        // references are always dropped.
        resetPendingState();
    }

    @Override
    public final boolean acceptItem(boolean selectionMode) {
        // The parameter shadows the selectionMode field; the result depends only on the argument
        // passed.
        return !selectionMode;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // startTimeMs is set right after super so every later logDebug line measures from here.
        super.onCreate(savedInstanceState);
        startTimeMs = SystemClock.elapsedRealtime();
        logDebug("onCreate", "after super");

        setContentView(R.layout.activity_user_gallery);
        initLists();
        logDebug("onCreate", "after setContentView");
        HttpUtils.edgeToEdge(this, R.id.appbar_layout, R.id.fab_upload, R.id.recycler_view_generic, true);
        logDebug("onCreate", "after EdgeToEdge");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.gallery);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator((android.graphics.drawable.Drawable) null);
        }
        progressBar = findViewById(R.id.user_gallery_progress_bar);
        deleteButton = findViewById(R.id.button_delete_selected);
        actionFab = findViewById(R.id.fab_upload);

        deleteButton.setVisibility(View.GONE);
        deleteButton.setOnClickListener(new GalleryClickListener(this, 0));

        // Obter dados do Intent
        Intent intent = getIntent();
        String localGallerySafeUserId = intent.getStringExtra("user_id");
        String localGallerySafeUserName = intent.getStringExtra("name");
        String localGallerySafeUserPhotoUrl = intent.getStringExtra("photo_url");
        localGalleryOriginalEmail = intent.getStringExtra("email");
        boolean localGallerySafeIsAdmin = intent.getBooleanExtra("is_admin", false);

        if (localGalleryOriginalEmail == null || localGalleryOriginalEmail.trim().isEmpty()) {
            AppHelpers.logError("setupViews: CRITICAL ERROR - originalGalleryEmail is null or empty!");
            AppHelpers.logError("showErrorAndFinish: Finishing activity due to invalid gallery access");
            // finish() does not return, so the rest of onCreate still runs; the empty email key
            // also triggers a second finish() when the Firebase references are set up.
            if (!isFinishing()) finish();
        } else {
            // Determinar se é galeria própria
            String currentUserEmail = AppPreferences.getEmail(this);
            selectionMode = !TextUtils.isEmpty(localGalleryOriginalEmail)
                    && !TextUtils.isEmpty(currentUserEmail)
                    && localGalleryOriginalEmail.equals(currentUserEmail);

            // Chave do email: pontos trocados por vírgulas
            String validatedEmailKey = localGalleryOriginalEmail.replace(".", ",");
            localGalleryEmailKey = validatedEmailKey;
            emailKey = validatedEmailKey;

            if (validatedEmailKey == null || validatedEmailKey.trim().isEmpty()) {
                AppHelpers.logError("setupViews: CRITICAL ERROR - mEmailKey creation failed! originalGalleryEmail=" + localGalleryOriginalEmail);
                AppHelpers.logError("showErrorAndFinish: Finishing activity due to invalid gallery access");
                if (!isFinishing()) finish();
            } else {
                AppHelpers.logTrace();

                TextView localGalleryNameText = findViewById(R.id.profile_name);
                TextView localGallerySafeUserIdText = findViewById(R.id.chatGalleryUserId);
                bioText = findViewById(R.id.profile_bio);
                bioContainer = findViewById(R.id.bio_container);
                bioSeeTranslation = findViewById(R.id.bio_see_translation);
                editBioButton = findViewById(R.id.edit_bio_button);
                profileImage = findViewById(R.id.profile_image);
                // Story ring gradient system
                storyRingGradient = findViewById(R.id.story_ring_gradient);
                storyRingViewed = findViewById(R.id.story_ring_viewed);
                storyRingNoStory = findViewById(R.id.story_ring_no_story);
                addStoryButton = findViewById(R.id.add_story_button);
                photoCountText = findViewById(R.id.gallery_stat_photo_count);
                videoCountText = findViewById(R.id.gallery_stat_video_count);
                statsContainer = findViewById(R.id.gallery_stats_container);
                // The stats strip starts invisible and is faded in once by updateStats(true).
                if (statsContainer != null) {
                    statsContainer.setAlpha(0f);
                }
                statsAnimated = false;
                updateStats(false);

                // Configurar dados
                if (localGallerySafeUserName != null) {
                    localGalleryNameText.setText(localGallerySafeUserName);
                }

                // Mostrar ID do usuário ou "app admin"
                if (localGallerySafeUserIdText != null) {
                    // The admin label takes precedence over a user id, and a blank or missing id
                    // hides the line.
                    if (localGallerySafeIsAdmin) {
                        localGallerySafeUserIdText.setText(getString(R.string.app_admin));
                        localGallerySafeUserIdText.setVisibility(View.VISIBLE);
                    } else if (localGallerySafeUserId != null && !localGallerySafeUserId.trim().isEmpty()) {
                        String userIdText = getString(R.string.profile_user_id_label_format,
                                ProfileFragment.formatUserId(localGallerySafeUserId));
                        // unicodeWrap isolates the text so the id is not reordered inside
                        // right-to-left layouts.
                        android.text.BidiFormatter bidi = android.text.BidiFormatter.getInstance();
                        localGallerySafeUserIdText.setText(bidi.unicodeWrap(userIdText));
                        localGallerySafeUserIdText.setVisibility(View.VISIBLE);
                    } else {
                        localGallerySafeUserIdText.setVisibility(View.GONE);
                    }
                }

                // Prefers the intent's photo. For the owner it falls back to the signed-in account
                // photo, and avatarUrl ends up empty rather than null when neither exists.
                if (localGallerySafeUserPhotoUrl != null && !localGallerySafeUserPhotoUrl.isEmpty()) {
                    Glide.with(this).load(localGallerySafeUserPhotoUrl).into(profileImage);
                    avatarUrl = localGallerySafeUserPhotoUrl;
                } else if (selectionMode) {
                    // Se for a própria galeria e não tiver foto passada, buscar foto do usuário atual
                    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                    if (user != null && user.getPhotoUrl() != null) {
                        avatarUrl = user.getPhotoUrl().toString();
                        Glide.with(this).load(avatarUrl).into(profileImage);
                    } else {
                        avatarUrl = "";
                    }
                } else {
                    avatarUrl = "";
                }

                // Setup bio e botões
                AppHelpers.logTrace();
                AppHelpers.logTrace();
                AppHelpers.logTrace();
                AppHelpers.logTrace();
                if (bioText != null && bioContainer != null) {
                    // Posted to the container's queue, so it runs after onCreate returns rather
                    // than inline.
                    bioContainer.post(new GalleryAction(this, 1));
                } else {
                    AppHelpers.logError("setupBio: Required views are null, returning");
                }
                if (selectionMode) {
                    if (bioContainer != null && editBioButton != null) {
                        bioContainer.setVisibility(View.VISIBLE);
                        editBioButton.setVisibility(View.VISIBLE);
                        editBioButton.setOnClickListener(new GalleryClickListener(this, 1));
                        if (bioText != null) {
                            bioText.setOnClickListener(new GalleryClickListener(this, 2));
                            bioText.setHint(getString(R.string.bio_placeholder));
                        }
                        AppHelpers.logTrace();
                    }
                }
                
                // Esconder anéis de história até verificar se existem stories
                hideAllStoryRings();
                
                // Esconder botão adicionar story inicialmente
                addStoryButton.setVisibility(View.GONE);
                AppHelpers.logTrace();
                
                // Esconder FAB se não for própria galeria
                if (!selectionMode) {
                    // Visitors never get the upload button or the delete action.
                    actionFab.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                }
            }
        }

        logDebug("onCreate", "after setupViews isOwner=" + selectionMode + " emailKey=" + localGalleryEmailKey);

        galleryView = findViewById(R.id.recycler_view_generic);

        // The same span count feeds the spacing decoration below, so gutters line up with the
        // columns.
        int spanCount = ArrayUtils.spanCountFor(this, 3, 3, 5, 8);
        galleryView.setLayoutManager(new GridLayoutManager(this, spanCount));
        galleryView.setHasFixedSize(true);

        emptyView = findViewById(R.id.noPostsToDisplayId);

        // 2 dp gutters; at density 3.0 this rounds to 6 px.
        int spacing = Math.round(2f * getResources().getDisplayMetrics().density);
        galleryView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing));

        setupRecyclerView();

        // Criar adapter
        selectionAdapter = new UserGalleryAdapter(
                this, imageUrls, imageKeys, new MultiSelector(this), localGalleryOriginalEmail,
                !selectionMode,     // createImageViewer
                likesMap, commentsMap,
                mediaTypes,
                thumbnailUrls
        );

        galleryView.setAdapter(selectionAdapter);
        galleryView.addOnScrollListener(new GalleryScrollListener());
        // Second count now that the adapter exists, still without the reveal animation.
        updateStats(false);

        logDebug("onCreate", "after setupRecyclerView");
        // Setup Firebase
        if (localGalleryEmailKey != null && !localGalleryEmailKey.trim().isEmpty()) {
            AppHelpers.logTrace();
            // storageRef is the user_images root, and each upload appends the email key per file;
            // databaseRef is already scoped to the owner's node.
            storageRef = FirebaseStorage.getInstance()
                    .getReference("user_images");
            databaseRef = FirebaseDatabase.getInstance()
                    .getReference("user_images")
                    .child(localGalleryEmailKey);
            
            // Inicializar referência de privacidade (user_photos_privacy)
            privacyRef = FirebaseDatabase.getInstance().getReference("user_photos_privacy").child(localGalleryEmailKey);
        } else {
            AppHelpers.logError("setupFirebase: CRITICAL ERROR - mEmailKey is null or empty! Cannot setup Firebase references.");
            finish();
        }

        privacyUtil = new MixedServiceHelper(
                10
        );
        accessMonitor = new ChatContacts();

        // Verificar acesso à galeria
        AppHelpers.logTrace();
        logDebug("checkGalleryAccessAndLoad", "isOwner=" + selectionMode);
        // Owner path: access is implied, so images load first and privacy is read afterwards.
        // Visitor path: no images load here. A logged-out visitor gets the no-access message, and
        // a logged-in one only starts the privacy read with the grid transparent.
        if (selectionMode) {
            AppHelpers.logTrace();
            hasGalleryAccess = true;
            logDebug("checkGalleryAccessAndLoad", "owner path: loadImages then privacy listener");
            loadImages();
            setupPrivacyListener();
        } else {
            String myEmail = AppPreferences.getEmail(this);
            AppHelpers.logTrace();
            if (TextUtils.isEmpty(myEmail)) {
                AppHelpers.logTrace();
                logDebug("checkGalleryAccessAndLoad", "visitor not logged in -> showNoAccessMessage");
                showNoAccessMessage();
            } else {
                logDebug("checkGalleryAccessAndLoad", "visitor: await privacy.read before loadImages");
                if (galleryView != null && !hasRevealed) {
                    galleryView.animate().cancel();
                    galleryView.setAlpha(0f);
                }
                setupPrivacyListener();
            }
        }
        logDebug("onCreate", "after checkGalleryAccessAndLoad");
        // Puts the owner's FAB into add mode; for visitors it does nothing.
        setLoading(false);
        logDebug("onCreate", "end");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_gallery_menu, menu);
        // Mostrar/esconder item "Privacidade" baseado em selectionMode
        MenuItem privacyItem = menu.findItem(R.id.gallery_privacy);
        // Privacy and archived entries are inflated for everyone but shown only to the owner.
        if (privacyItem != null) {
            privacyItem.setVisible(selectionMode);
        }
        // Mostrar/esconder item "Arquivados" baseado em selectionMode
        MenuItem archivedItem = menu.findItem(R.id.gallery_archived);
        if (archivedItem != null) {
            archivedItem.setVisible(selectionMode);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar Up arrow behaves like Back, so it clears a selection before leaving.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.gallery_privacy) {
            // Abrir GalleryPrivacyFragment como DialogFragment
            String userEmail = localGalleryOriginalEmail;
            GalleryPrivacyFragment privacyFragment = new GalleryPrivacyFragment();
            Bundle args = new Bundle();
            args.putString("gallery_owner_email", userEmail);
            privacyFragment.setArguments(args);
            privacyFragment.show(getSupportFragmentManager(), "GalleryPrivacyDialog");
            return true;
        } else if (id == R.id.gallery_archived) {
            // Ownership is checked again here, and the item is consumed whether or not the archive
            // opens.
            if (selectionMode) {
                String userEmail = localGalleryOriginalEmail;
                android.content.Intent intent = new android.content.Intent(this, UserArchivedGalleryActivity.class);
                intent.putExtra("email", userEmail);
                startActivity(intent);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ==================== CORE METHODS IMPLEMENTATION ====================
    
    @Override
    public final void setLoading(boolean isLoading) {
        // Toggles the owner's FAB between delete mode (true) and add mode (false), swapping both
        // the icon and the click handler. Visitors' FABs are left untouched.
        if (!selectionMode) return;
        if (isLoading) {
            actionFab.setImageResource(android.R.drawable.ic_menu_delete);
            actionFab.setOnClickListener(new GalleryClickListener(this, 5));
        } else {
            actionFab.setImageResource(android.R.drawable.ic_input_add);
            actionFab.setOnClickListener(new GalleryClickListener(this, 6));
        }
    }

    public final void setupRecyclerView() {
        // Selecting an item rebinds it; without change animations the grid does not flash.
        androidx.recyclerview.widget.RecyclerView.ItemAnimator animator = galleryView.getItemAnimator();
        if (animator instanceof androidx.recyclerview.widget.SimpleItemAnimator) {
            ((androidx.recyclerview.widget.SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    // ==================== CALLBACK METHODS ====================

    public final void updateStats(boolean revealWithAnim) {
        if (photoCountText == null || videoCountText == null) {
            return;
        }
        // Every key whose mediaTypes value is not exactly "video" counts as a photo, including
        // keys with no type. For example, keys with types video, null and image give 2 photos and
        // 1 video.
        int photos = 0;
        int videos = 0;
        if (imageKeys != null && mediaTypes != null) {
            for (Object item : imageKeys) {
                String key = (String) item;
                if ("video".equals(mediaTypes.get(key))) {
                    videos++;
                } else {
                    photos++;
                }
            }
        }
        photoCountText.setText(String.format(Locale.getDefault(), "%d", photos));
        videoCountText.setText(String.format(Locale.getDefault(), "%d", videos));
        // The reveal animation runs at most once per onCreate because of statsAnimated; later
        // calls only update the numbers.
        if (revealWithAnim && statsContainer != null && !statsAnimated) {
            statsAnimated = true;
            statsContainer.animate().cancel();
            statsContainer.setAlpha(0f);
            statsContainer.animate()
                .alpha(1f)
                .setDuration(320)
                .setInterpolator(new DecelerateInterpolator())
                .start();
        }
    }

    /**
     * Uploads backfilled thumb bytes as thumb_<main file name> in the owner's folder, the same
     * naming that uploadImage uses. The success and failure listeners receive the lists and index
     * so the backfill can go on from this item.
     */
    public final void generateThumbnail(byte[] thumbBytes, String mediaUrl, String mediaKey,
                                        List keys,
                                        List urls,
                                        List videoFlags,
                                        int index) {
        // thumb_<nome do ficheiro principal>
        String fileName = BaseUserGalleryActivity.extractStoragePath(mediaUrl);
        String expectedThumbName = BaseUserGalleryActivity.thumbnailNameFor(fileName);

        // When no thumb name can be derived, the item is skipped and the chain moves to index + 1,
        // so one bad URL does not stop the remaining items.
        if (expectedThumbName == null) {
            AppHelpers.logWarning("Não foi possível derivar nome do thumb key=" + mediaKey + " mainFileName=" + fileName);
            backfillThumbnails(keys, urls, videoFlags, index + 1);
            return;
        }

        // Built from the same storage root and email key as new uploads, so the thumb lands beside
        // its main file.
        StorageReference thumbRef = storageRef
                .child(localGalleryEmailKey)
                .child(expectedThumbName);
        thumbRef.getPath();

        AppHelpers.logTrace();
        StorageTask uploadTask = thumbRef.putBytes(thumbBytes);
        GalleryUploadSuccessListener successListener = new GalleryUploadSuccessListener(
                this, thumbRef, mediaKey, thumbBytes, keys, urls, videoFlags, index);
        uploadTask.addOnSuccessListener(successListener);
        uploadTask.addOnFailureListener(
                new UploadFailureListener(this, mediaKey, keys, urls, videoFlags, index, 0));
    }

    /**
     * Generates missing thumbnails one item at a time, each on its own background thread.
     */
    public final void backfillThumbnails(List keys,
                                         List urls,
                                         List videoFlags,
                                         int index) {
        // The chain stops once the activity is going away, and otherwise once the index passes the
        // last item.
        if (isDestroyed() || isFinishing()) return;
        if (index >= keys.size()) {
            AppHelpers.logInfo("Backfill concluído: " + keys.size() + " thumbnails gerados");
            return;
        }

        // keys, urls and videoFlags are parallel lists: position i in each describes the same
        // item.
        String mediaKey = (String) keys.get(index);
        String mediaUrl = (String) urls.get(index);
        boolean isVideo = (Boolean) videoFlags.get(index);
        AppHelpers.logInfo("[" + (index + 1) + "/" + keys.size() + "] " + (isVideo ? "VIDEO" : "IMAGE") + " key=" + mediaKey);

        String threadName = AppUtils.appendIndex(index, "ThumbBackfill-");
        // Each item runs on a new thread named with its index rather than on the main thread.
        new Thread(new ThumbnailBackfillTask(this, isVideo, mediaUrl, mediaKey, keys, urls, videoFlags, index),
                threadName).start();
    }

    /**
     * Baixa o vídeo do Firebase Storage e extrai um frame como thumbnail de 500px.
     * Retorna null se falhar.
     */
    public final byte[] downloadVideoThumbnail(String videoUrl, String logKey) {
        // Kept outside the try so the catch can delete a partial download.
        File tempVideoFile = null;
        try {
            StorageReference videoRef = FirebaseStorage.getInstance().getReferenceFromUrl(videoUrl);
            tempVideoFile = File.createTempFile("backfill_vid_", ".mp4", getCacheDir());
            tempVideoFile.getName();
            AppHelpers.logTrace();
            StorageTask downloadTask = videoRef.getFile(Uri.fromFile(tempVideoFile));
            // Tasks.await blocks until the download completes and must not be called on the main
            // thread, so this method belongs on a worker thread.
            Tasks.await(downloadTask);
            tempVideoFile.length();
            AppHelpers.logTrace();

            byte[] jpeg = extractVideoThumbnailBytes(tempVideoFile);
            // The downloaded copy is deleted right after frame extraction; a failed delete is only
            // traced.
            if (!tempVideoFile.delete()) {
                tempVideoFile.getName();
                AppHelpers.logTrace();
            }
            return jpeg;
        } catch (Exception e) {
            AppHelpers.logWarningWithError("Falha ao baixar/processar vídeo key=" + logKey, e);
            // On failure the partial file is removed, and null tells the caller there is no
            // thumbnail for this item.
            if (tempVideoFile != null && tempVideoFile.exists()) tempVideoFile.delete();
            return null;
        }
    }

    /** Baixa a imagem da URL via Glide e devolve os bytes JPEG de 500px. */
    public final byte[] fetchThumbnailBytes(String imageUrl, String mediaKey) throws InterruptedException, ExecutionException {
        // Loads through the application context, and target.get() blocks until the bitmap is
        // decoded, so this runs off the main thread.
        RequestBuilder<Bitmap> builder = Glide.with(getApplicationContext()).asBitmap().load(imageUrl);
        FutureTarget<Bitmap> target = builder.submit();
        try {
        Bitmap fullBitmap = (Bitmap) target.get();

        if (fullBitmap == null) {
            AppHelpers.logWarning("Bitmap nulo para key=" + mediaKey);
            return null;
        }
        fullBitmap.getWidth();
        fullBitmap.getHeight();
        AppHelpers.logTrace();

        Bitmap thumbBitmap = scaleBitmap(fullBitmap, 500);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumbBitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] thumbBytes = baos.toByteArray();
        // fullBitmap belongs to Glide and is released by clear(target) in the finally block; only
        // a separately scaled copy is recycled here.
        if (thumbBitmap != fullBitmap && !thumbBitmap.isRecycled()) {
            thumbBitmap.recycle();
        }
        return thumbBytes;
        } finally {
            // Runs even when get() throws, so the Glide request is always released.
            Glide.with(getApplicationContext()).clear(target);
        }
    }

    public final void uploadImage(final Uri imageUri) {
        // Same access detour as uploadStoryImage: an action run after accessPending has become
        // true passes straight to isBlocked.
        if (selectionMode && !accessPending) {
            runWithAccess(() -> uploadImage(imageUri));
            return;
        }
        if (isBlocked()) {
            showAccountLockedMessage();
            return;
        }

        // UI imediata: header "em upload"
        UserGalleryAdapter adapter = selectionAdapter;
        // The upload header appears before decoding starts. Image uploads leave the header action
        // disabled, whereas video uploads enable it.
        if (!adapter.showHeader) {
            adapter.showHeader = true;
            adapter.headerActionEnabled = false;
            adapter.notifyItemInserted(0);
        }
        try {
            // 1. Ler URI → decodificar → rodar EXIF → comprimir
            android.graphics.Bitmap rawBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            android.graphics.Bitmap bitmap = rotateBitmapByExif(imageUri, rawBitmap);

            // 2. Gerar dois bytes[] em memória: (1) 1920px principal, (2) 500px thumb
            android.graphics.Bitmap fullBitmap = scaleBitmap(bitmap, 1920);
            ByteArrayOutputStream fullBaos = new ByteArrayOutputStream();
            fullBitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 85, fullBaos);
            byte[] fullBytes = fullBaos.toByteArray();

            // The thumb comes from the rotated full-resolution bitmap, not from the 1920 px copy.
            android.graphics.Bitmap thumbBitmap = scaleBitmap(bitmap, 500);
            ByteArrayOutputStream thumbBaos = new ByteArrayOutputStream();
            thumbBitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, thumbBaos);
            byte[] thumbBytes = thumbBaos.toByteArray();
            // Recycled only when scaleBitmap made a new bitmap. For a 400x300 source, thumbBitmap
            // is the source itself and must stay usable.
            if (thumbBitmap != bitmap && thumbBitmap != fullBitmap && !thumbBitmap.isRecycled()) {
                thumbBitmap.recycle();
            }

            // 3. Nome de arquivo gerado uma vez (compartilhado entre principal e thumb)
            String fileName = UUID.randomUUID().toString() + ".jpg";
            StorageReference locationRef = storageRef.child(localGalleryEmailKey).child(fileName);
            StorageReference thumbLocationRef = storageRef.child(localGalleryEmailKey).child("thumb_" + fileName);

            // 4. Upload do arquivo principal
            selectionAdapter.setHeaderText(
                    getString(R.string.gallery_image_upload_progress_format, 0));
            // The header text was set to 0% just before the main upload starts; the thumb bytes
            // travel to the success listener for the follow-up upload.
            StorageTask uploadTask = locationRef.putBytes(fullBytes);
            uploadTask.addOnSuccessListener(new LikeSuccessListener(
                    this,
                    locationRef,
                    thumbLocationRef,
                    thumbBytes,
                    4
            ));
            uploadTask.addOnFailureListener(new GalleryFailureListener(this, 3));
            uploadTask.addOnProgressListener(new UploadProgressListener(this, 1));
        } catch (Exception e) {
            // A decode or encode failure removes the header shown above, so the grid is not left
            // with a stuck upload row.
            selectionAdapter.hideHeader();
            Toast.makeText(this, getString(R.string.upload_error), Toast.LENGTH_SHORT).show();
            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Cancels any in-progress video compression and active upload.
     * Called from onDestroy (showToast=false) and onPause (showToast=true).
     */
    public final void cancelPendingWork(boolean showToast) {
        AppHelpers.logTrace();
        // Cancel video compression
        Future<?> pf = AppHelpers.pendingFuture;
        // AppHelpers.pendingFuture is static, so this cancels the transcode registered there by
        // whichever code set it; cancel(true) also interrupts it.
        if (pf != null && !pf.isDone()) {
            AppHelpers.logTrace();
            AppHelpers.logTrace();
            Future<?> running = AppHelpers.pendingFuture;
            if (running != null) {
                running.cancel(true);
            }
        }

        // Cancel image upload task
        if (activeTask != null && activeTask.isInProgress()) {
            AppHelpers.logTrace();
            // Only a task still in progress is cancelled; a finished one is left alone.
            activeTask.cancel();
        }

        // Cancel pending callback
        if (mainHandler != null && viewMediaRunnable != null) {
            mainHandler.removeCallbacks(viewMediaRunnable);
        }

        // Delete temp video file
        if (tempVideoFile != null && tempVideoFile.exists()) {
            AppHelpers.logTrace();
            tempVideoFile.delete();
        }

        if (selectionAdapter != null) {
            selectionAdapter.hideHeader();
        }

        // The toast comes only from the onPause call and only while the activity is still alive.
        if (showToast && !isFinishing() && !isDestroyed()) {
            runOnUiThread(new GalleryAction(this, 0));
        }

        resetPendingState();
    }

    public final void resetPendingState() {
        // The callback is removed from the handler before the handler reference is dropped, since
        // it could not be removed afterwards.
        activeTask = null;
        tempVideoFile = null;
        if (mainHandler != null && viewMediaRunnable != null) {
            mainHandler.removeCallbacks(viewMediaRunnable);
        }
        mainHandler = null;
        viewMediaRunnable = null;
    }

    public final File writeTempJpeg(android.graphics.Bitmap bitmap) throws IOException {
        // Writes JPEG quality 85 into the cache directory with a millisecond timestamp in the
        // name. IOException propagates to uploadStoryImage, which reports it with a toast.
        File tempFile = new File(getCacheDir(), "temp_story_" + System.currentTimeMillis() + ".jpg");
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 85, bos);
        byte[] finalBytes = bos.toByteArray();
        try (FileOutputStream fos = new FileOutputStream(tempFile)) {
            fos.write(finalBytes);
        }
        return tempFile;
    }

    public final void validateAndUploadVideo(final Uri videoUri) {
        // Validates duration and size, then shows a header with its action enabled and starts a
        // Transcoder job. The job's Future is stored in AppHelpers.pendingFuture so
        // cancelPendingWork can stop it, and results go to MultiListener.
        if (selectionMode && !accessPending) {
            runWithAccess(() -> validateAndUploadVideo(videoUri));
            return;
        }
        if (isBlocked()) {
            showAccountLockedMessage();
            return;
        }
        AppHelpers.logTrace();
        videoUri.toString();
        AppHelpers.logTrace();
        
        try {
            // Verificar duração
            long duration = getVideoDuration(videoUri);
            // A value of 0 from getVideoDuration means the metadata could not be read.
            if (duration <= 0) {
                AppHelpers.logError("validateVideoBeforeUpload: Could not get video duration");
                Toast.makeText(this, getString(R.string.video_validation_error), Toast.LENGTH_LONG).show();
                return;
            }
            
            // 120000 ms is two minutes. A 121000 ms clip is rejected, and the log shows 121000 /
            // 1000 = 121s.
            if (duration > 120000L) {
                AppHelpers.logError("validateVideoBeforeUpload: Video duration exceeds limit - " + duration / 1000L + "s > 120s");
                Toast.makeText(this, getString(R.string.video_too_long), Toast.LENGTH_LONG).show();
                return;
            }
            
            // Verificar tamanho do arquivo
            long fileSize = getFileSize(videoUri);
            if (fileSize <= 0) {
                AppHelpers.logError("validateVideoBeforeUpload: Could not get file size");
                Toast.makeText(this, getString(R.string.video_validation_error), Toast.LENGTH_LONG).show();
                return;
            }
            
            // 400 * 1024 * 1024 = 419,430,400 bytes. A 450 MiB file is rejected and logged as
            // 450.0 MB.
            long maxSizeBytes = 400L * 1024 * 1024; // 400 MB
            if (fileSize > maxSizeBytes) {
                double fileSizeMB = fileSize / (1024.0 * 1024.0);
                AppHelpers.logError("validateVideoBeforeUpload: Video file size exceeds limit - " + 
                          fileSizeMB + " MB > 400.0 MB");
                Toast.makeText(this, getString(R.string.video_too_large), Toast.LENGTH_LONG).show();
                return;
            }

            AppHelpers.logTrace();
            
        } catch (Exception e) {
            AppHelpers.logException("validateVideoBeforeUpload: Error validating video", e);
            Toast.makeText(this, getString(R.string.video_validation_error), Toast.LENGTH_LONG).show();
            CrashReporter.getInstance().recordException(e);
            return;
        }
        // Clears leftover handler, task and temp-file state from an earlier upload before the new
        // job starts.
        resetPendingState();

        // Mostrar placeholder imediatamente
        UserGalleryAdapter adapter = selectionAdapter;
        if (!adapter.showHeader) {
            adapter.showHeader = true;
            // Unlike image uploads, the video header has its action enabled.
            adapter.headerActionEnabled = true;
            adapter.notifyItemInserted(0);
        }
        videoUri.toString();
        AppHelpers.logTrace();

        final MultiListener callback = new MultiListener(this, 17);

        AppHelpers.logTrace();
        videoUri.toString();
        AppHelpers.logTrace();
        try {
            // getExternalFilesDir can return null. The NullPointerException that would follow is
            // caught below and reported through callback.onCompressionFailed.
            String outPath = getExternalFilesDir("video_compress").getAbsolutePath();
            // Output goes to the app's external video_compress folder as VID_<local time><URI
            // hash>.mp4.
            String timeStamp = new SimpleDateFormat("yyyy-MM-dd hh-mm-ss").format(new Date());
            outPath = outPath + File.separator + "VID_" + timeStamp + videoUri.hashCode() + ".mp4";
            AppHelpers.logTrace();

            DefaultVideoStrategy videoStrategy = AppHelpers.createVideoStrategy();
            AppHelpers.logTrace();
            
            // Audio is re-encoded with the AAC MIME type audio/mp4a-latm; the video strategy comes
            // from AppHelpers.
            DefaultAudioStrategy audioStrategy = DefaultAudioStrategy.builder()
                    .channels(-1)
                    .sampleRate(-1)
                    .mimeType("audio/mp4a-latm")
                    .bitRate(Long.MIN_VALUE)
                    .build();

            AppHelpers.logTrace();

            runOnUiThread(new CallbackRunnable(callback, 1));

            // Registra o Future para cancelamento
            AppHelpers.pendingFuture = Transcoder.into(outPath)
                    .addDataSource(this, videoUri)
                    .setAudioTrackStrategy(audioStrategy)
                    .setVideoTrackStrategy(videoStrategy)
                    .setListener(new TranscodeListener(callback, outPath, videoUri, false, 9))
                    .transcode();
        } catch (Exception e) {
            AppHelpers.logException("Error starting transcoder compression", e);
            callback.onCompressionFailed("Error: " + e.getMessage());
        }
    }
}
