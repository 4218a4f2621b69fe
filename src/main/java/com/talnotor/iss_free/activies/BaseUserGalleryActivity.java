/*
 * Abstract gallery activity that reads a user's media node from the realtime database into
 * parallel URL and key lists and several key-indexed maps, keeping only the items that the
 * subclass's acceptItem admits. deleteSelectedImages turns the adapter's selected positions into
 * keys, then for each key chains a Storage thumbnail delete, two continuations and a final
 * listener that also receives the database node reference. Static helpers derive the stored file
 * name from a download URL, build the matching thumbnail name and log Storage errors. initLists
 * must run before loadGalleryItems, which only clears the collections.
 */
package com.talnotor.iss_free.activies;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.StorageReference;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.StorageException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import unnamed.AppHelpers;
import unnamed.DispatchingTask;
import unnamed.MediaDeleteListener;
import unnamed.StorageDeleteListener;
import unnamed.ThumbDeleteContinuation;
import unnamed.UserGalleryAdapter;

public abstract class BaseUserGalleryActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The prefix marks a file as a thumbnail, and thumbnailNameFor both checks for it and adds it.
     */
    private static final String THUMB_PREFIX = "thumb_";
    public StorageReference storageRef;
    public DatabaseReference databaseRef;
    /**
     * Botão de deleção.
     */
    public Button deleteButton;
    public String ownerId;
    /**
     * imageUrls and imageKeys stay index-aligned, while the maps are keyed by node key; a map node
     * without a String url still fills the maps, so they can hold keys that have no list entry.
     */
    public ArrayList imageUrls, imageKeys;
    public HashMap timestamps, captions, likesMap, commentsMap;
    /**
     * Mapa chave → tipo de mídia (padrão "image").
     */
    public HashMap mediaTypes;
    /**
     * Mapa chave → url da thumb, quando o nó a tiver.
     */
    public HashMap thumbnailUrls;
    /**
     * Chave do proprietário usada nos caminhos do RTDB e do Storage.
     */
    public String emailKey;
    public boolean selectionMode;
    public RecyclerView galleryView;
    public TextView emptyView;
    public UserGalleryAdapter selectionAdapter;
    public ValueEventListener rootListener;

    /**
     * Indica se um item com o estado {@code archived} dado deve ser incluído.
     */
    public abstract boolean acceptItem(boolean isArchived);

    /**
     * Default is a no-op hook for subclasses.
     */
    public void onListUpdated() {
        // opcional nas subclasses
    }

    public abstract void setLoading(boolean loading);

    /**
     * Cria novas listas de estado vazias.
     */
    public final void initLists() {
        // New, empty collections; loadGalleryItems and deleteSelectedImages would fail on null
        // fields if this has not run first.
        imageUrls = new ArrayList<>();
        imageKeys = new ArrayList<>();
        timestamps = new HashMap<>();
        captions = new HashMap<>();
        likesMap = new HashMap<>();
        commentsMap = new HashMap<>();
        mediaTypes = new HashMap<>();
        thumbnailUrls = new HashMap<>();
    }

    /**
     * Preenche as listas de estado a partir do snapshot do nó e inverte a ordem.
     * Filtragem por {@code archived} feita via {@link #acceptItem(boolean)}.
     */
    public final void loadGalleryItems(DataSnapshot dataSnapshot) {
        // Clearing first makes each new snapshot replace the previous contents instead of adding
        // to them when the listener fires again.
        imageUrls.clear();
        imageKeys.clear();
        timestamps.clear();
        captions.clear();
        likesMap.clear();
        commentsMap.clear();
        mediaTypes.clear();
        thumbnailUrls.clear();

        Iterator<DataSnapshot> it = dataSnapshot.getChildren().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            DataSnapshot mediaSnap = it.next();

            String key = mediaSnap.getKey();
            Object value = mediaSnap.getValue();

            // A bare string child is read as an unarchived image URL with no timestamp, an empty
            // caption and empty likes and comments maps.
            if (value instanceof String) {
                // URL da imagem como String direta
                boolean archived = false;
                if (!acceptItem(archived)) {
                    continue;
                }

                String url = (String) value;
                imageUrls.add(url);
                imageKeys.add(key);
                captions.put(key, "");
                likesMap.put(key, new HashMap());
                commentsMap.put(key, new HashMap());
                mediaTypes.put(key, "image");

            } else if (value instanceof Map) {
                Map<String, Object> data = (Map<String, Object>) value;

                // Only a Boolean true counts as archived; a missing value, a false or the string
                // "true" all give false.
                boolean archived = Boolean.TRUE.equals(data.get("archived"));
                if (!acceptItem(archived)) {
                    continue;
                }

                Object urlObj = data.get("url");
                // A missing or non-String url keeps the item out of both lists, but the maps below
                // are still filled for its key.
                if (urlObj instanceof String) {
                    imageUrls.add((String) urlObj);
                    imageKeys.add(key);
                }

                Object ts = data.get("timestamp");
                // Any Number is stored as a long, so a double such as 1.7E12 is truncated to a
                // whole value.
                if (ts instanceof Number) {
                    timestamps.put(key, ((Number) ts).longValue());
                }

                Object caption = data.get("caption");
                if (caption instanceof String) {
                    captions.put(key, (String) caption);
                } else {
                    captions.put(key, "");
                }

                Object likesObj = data.get("likes");
                if (likesObj instanceof Map) {
                    likesMap.put(key, (Map) likesObj);
                } else {
                    likesMap.put(key, new HashMap());
                }

                Object commentsObj = data.get("comments");
                if (commentsObj instanceof Map) {
                    commentsMap.put(key, (Map) commentsObj);
                } else {
                    commentsMap.put(key, new HashMap());
                }

                Object typeObj = data.get("type");
                if (typeObj instanceof String) {
                    mediaTypes.put(key, (String) typeObj);
                } else {
                    mediaTypes.put(key, "image");
                }

                Object thumbObj = data.get("thumbnailUrl");
                if (thumbObj instanceof String) {
                    String thumbUrl = (String) thumbObj;
                    // Empty thumbnail URLs are not stored, so a lookup for that key later returns
                    // null.
                    if (!thumbUrl.isEmpty()) {
                        thumbnailUrls.put(key, thumbUrl);
                    }
                }
            }
        }

        // Both lists are reversed together so they stay aligned; child keys a, b, c become c, b,
        // a.
        Collections.reverse(imageUrls);
        Collections.reverse(imageKeys);
    }

    /**
     * Apaga as mídias selecionadas: thumb (quando houver), mídia e o nó no RTDB.
     */
    public final void deleteSelectedImages() {
        // The selection is copied and sorted in ascending order, so later changes to the adapter's
        // set do not affect this pass.
        ArrayList<Integer> positions = new ArrayList<>(selectionAdapter.selectedPositions);
        Collections.sort(positions);

        // Snapshot das keys selecionadas
        ArrayList<String> keysToDelete = new ArrayList<>();
        ArrayList<String> urlsToDelete = new ArrayList<>();
        for (int pos : positions) {
            // Positions outside either list are skipped, so an out-of-date selection cannot index
            // past the end.
            if (pos >= 0 && pos < imageKeys.size() && pos < imageUrls.size()) {
                keysToDelete.add((String) imageKeys.get(pos));
                urlsToDelete.add((String) imageUrls.get(pos));
            }
        }

        // With nothing valid selected it returns before the button and loading state are touched.
        if (keysToDelete.isEmpty()) return;

        final int total = keysToDelete.size();
        // A one-element array gives the listeners a shared counter they can change while the
        // variable stays final; each listener gets it along with total and the key list.
        final int[] completed = {0};

        for (int i = 0; i < keysToDelete.size(); i++) {
            final String key = (String) keysToDelete.get(i);
            final String imageUrl = (String) urlsToDelete.get(i);
            // This thumbnail URL comes from the database map and may be null; it is handed to the
            // continuation, separate from the Storage path resolved below.
            final String thumbUrl = thumbnailUrls != null
                    ? (String) thumbnailUrls.get(key)
                    : null;

            final DatabaseReference mediaNodeRef = FirebaseDatabase.getInstance()
                    .getReference("user_images").child(emailKey).child(key);

            AppHelpers.logInfo("deleteSelectedImages: início key=" + key + " temThumbUrlRtdb=" + !TextUtils.isEmpty(thumbUrl));

            // Apaga primeiro a thumb (se resolvida) e encadeia as etapas seguintes
            StorageReference thumbPathRef = resolveGalleryThumbRef(imageUrl);
            // When no thumbnail path can be resolved, an already-finished task stands in so the
            // rest of the chain still runs.
            Task<Void> deleteThumbTask = thumbPathRef != null
                    ? deleteGalleryStorage(thumbPathRef, "thumb", key)
                    : Tasks.forResult(null);

            // Each stage starts only after the previous task has finished: the thumbnail delete
            // first, then DispatchingTask, then ThumbDeleteContinuation, then MediaDeleteListener
            // with the media URL and node reference.
            deleteThumbTask.continueWithTask(new DispatchingTask(this, key, thumbUrl, 0))
                    .continueWithTask(new ThumbDeleteContinuation(key, 0))
                    .addOnCompleteListener(new MediaDeleteListener(this, key, imageUrl, mediaNodeRef, completed, total, keysToDelete));
        }

        // Esconder botão de deleção
        if (deleteButton != null) {
            // The button is hidden as soon as the deletes are scheduled, without waiting for them
            // to finish.
            deleteButton.setVisibility(View.GONE);
        }

        // Loading is switched off right after scheduling, even though the deletes complete later.
        setLoading(false);
    }

    /**
     * Extrai o nome do ficheiro (último segmento do caminho decodificado) de um download URL do Storage.
     */
    public static String extractStoragePath(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(urlString);
            // The encoded path keeps %2F inside the object name until decoding below; getPath is
            // used only when no encoded path exists.
            String path = uri.getEncodedPath();
            if (path == null) {
                path = uri.getPath();
            }
            if (path == null) {
                return null;
            }
            // Works on the segment after "/o/". For example, path /v0/b/x/o/u%2Fa.jpg gives rest
            // u%2Fa.jpg, which decodes to u/a.jpg, and the method returns a.jpg.
            int startIdx = path.indexOf("/o/");
            if (startIdx < 0) {
                return null;
            }
            int encodedStart = startIdx + 3;
            String rest = path.substring(encodedStart);
            int q = rest.indexOf('?');
            if (q >= 0) {
                rest = rest.substring(0, q);
            }
            String decoded = Uri.decode(rest);
            int lastSlash = decoded.lastIndexOf('/');
            return lastSlash < 0 ? decoded : decoded.substring(lastSlash + 1);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Indica se o erro é o object-not-found do Storage.
     */
    public static boolean isObjectNotFound(Exception e) {
        // True only for a StorageException carrying the object-not-found code; other exceptions
        // and null give false.
        return e instanceof StorageException
                && ((StorageException) e).getErrorCode() == StorageException.ERROR_OBJECT_NOT_FOUND;
    }

    /**
     * Nome da thumb para o ficheiro de mídia: prefixo + nome (jpg/jpeg) ou prefixo + base + ".jpg" (mp4);
     * {@code null} para outros nomes ou se o ficheiro já for uma thumb.
     */
    public static String thumbnailNameFor(String mediaFileName) {
        if (TextUtils.isEmpty(mediaFileName)) {
            return null;
        }
        // This prefix check is case-sensitive and runs on the original name.
        if (mediaFileName.startsWith(THUMB_PREFIX)) {
            // já é uma thumb
            return null;
        }
        // The extension is tested in lower case but the original casing is kept: A.JPG becomes
        // thumb_A.JPG, and clip.MP4 becomes thumb_clip.jpg.
        String lower = mediaFileName.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return THUMB_PREFIX + mediaFileName;
        }
        if (lower.endsWith(".mp4")) {
            String base = mediaFileName.substring(0, mediaFileName.length() - 4);
            return THUMB_PREFIX + base + ".jpg";
        }
        return null;
    }

    /**
     * Referência da thumb no Storage para o URL de mídia dado, ou {@code null} se não houver thumb a apagar.
     */
    private StorageReference resolveGalleryThumbRef(String galleryMediaDownloadUrl) {
        // Without a URL, a base Storage reference or an owner key there is nothing to resolve, so
        // it returns null.
        if (TextUtils.isEmpty(galleryMediaDownloadUrl) || storageRef == null || TextUtils.isEmpty(emailKey)) {
            return null;
        }
        String pathList = null;
        StorageReference storage;
        try {
            // An IllegalArgumentException from a URL that cannot be parsed leaves storage null, so
            // the file name then comes from string parsing and the path falls back to the owner
            // folder.
            StorageReference mediaRef = FirebaseStorage.getInstance().getReferenceFromUrl(galleryMediaDownloadUrl);
            pathList = mediaRef.getName();
            storage = mediaRef.getParent();
        } catch (IllegalArgumentException e) {
            AppHelpers.getUptimeLabel();
            storage = null;
        }
        if (TextUtils.isEmpty(pathList)) {
            pathList = extractStoragePath(galleryMediaDownloadUrl);
        }
        String thumbPathList = thumbnailNameFor(pathList);
        if (thumbPathList == null) {
            AppHelpers.getUptimeLabel();
            return null;
        }
        StorageReference out;
        // When the media's parent is known, the thumbnail is its sibling: a media path u/a.mp4
        // gives u/thumb_a.jpg. Otherwise the path is built as storageRef/emailKey/thumbnail name.
        if (storage != null) {
            out = storage.child(thumbPathList);
            AppHelpers.logInfo("resolveGalleryThumbRef: path=" + out.getPath());
        } else {
            out = storageRef.child(emailKey).child(thumbPathList);
            AppHelpers.logInfo("resolveGalleryThumbRef: fallback emailKey path=" + out.getPath());
        }
        return out;
    }

    /**
     * Apaga o objeto do Storage; a tarefa devolvida conclui quando o listener trata o resultado.
     */
    public static Task deleteGalleryStorage(StorageReference ref, String role, String ownerKey) {
        // The returned task finishes only through done, which is passed to StorageDeleteListener,
        // so callers wait on that listener's handling and not on the raw delete result.
        final TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        String pathTrace = ref.getPath();
        AppHelpers.logInfo("deleteGalleryStorage: início role=" + role + " key=" + ownerKey + " path=" + pathTrace);
        ref.delete()
                .addOnCompleteListener(new StorageDeleteListener(role, ownerKey, ref, done));
        return done.getTask();
    }

    public static void logStorageError(Exception error, String context) {
        // For a StorageException it logs the error code, HTTP code and message; other non-null
        // errors go to logWarningWithError, and a null error logs nothing.
        if (error instanceof StorageException) {
            StorageException se = (StorageException) error;
            AppHelpers.logWarning(context + " StorageException errorCode=" + se.getErrorCode()
                    + " http=" + se.getHttpResultCode() + " msg=" + se.getMessage());
        } else if (error != null) {
            AppHelpers.logWarningWithError(context, error);
        }
    }
}
