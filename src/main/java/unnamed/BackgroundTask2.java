/*
 * Runs one of several background jobs on an AsyncTask, with taskType selecting the branch in every
 * callback and target cast to that job's owner. Type 0 fills a chat fragment's empty userUid from
 * a JSON IP lookup, and type 1 chains an events payload, the next live event id and a Vimeo config
 * into a stream URL handed to ChannelRegistry. Type 2 gathers and sorts files from four gallery
 * folders into the activity's items, between a progress-showing onPreExecute and an onFilesLoaded
 * call. Type 4 downloads one round of HLS segments, and unless it is stopped or cancelled,
 * onPostExecute starts a fresh type-4 task on the same stream. Type 5 fetches a Vimeo config and
 * falls back to a type-1 task when no URL results.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.talnotor.iss_free.activies.GalleryActivity;
import com.talnotor.iss_free.entity.GalleryItemData;
import com.talnotor.iss_free.fragments.ChatFragment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Runs one of several jobs chosen by taskType, and target must match it: 0 ChatFragment, 1
 * WebTvFeedParser, 2 GalleryActivity, 4 SegmentVideoDownloader, 5
 * VimeoConfigClient (types 3 and 6, which only library code starts, are in
 * BackgroundTask2Lib). A mismatch throws ClassCastException.
 */
public final class BackgroundTask2 extends AsyncTask {
   /**
    * Unknown values make doInBackground return null and send the other callbacks to the AsyncTask
    * defaults.
    */
   public final int taskType;
   /**
    * Cases 0, 2 and 4 write the target's fields (userUid, items, streamUrl, downloadedSegments)
    * from the background thread, so those fields are changed off the main thread.
    */
   public final Object target;

   public BackgroundTask2(Object target, int taskType) {
      this.taskType = taskType;
      this.target = target;
   }

   /**
    * The boolean is ignored, so this builds the same task as the two-argument constructor; the
    * type-5 fallback uses it.
    */
   public BackgroundTask2(Object target, int taskType, boolean unused) {
      this.taskType = taskType;
      this.target = target;
   }

   @Override
   public final Object doInBackground(Object[] params) {
      switch(this.taskType) {
         case 0: {
            IssLiveUtils.logDebug("AsyncTaskLog", "IPRetriever");
            ChatFragment fragment = (ChatFragment)this.target;
            // The lookup runs only while userUid is null or empty. Setting it to "" first means a
            // failed request leaves an empty string instead of null.
            if (TextUtils.isEmpty(fragment.userUid)) {
               fragment.userUid = "";
               try {
                  String[] parts = HttpUtils.fetch("https://api.ipify.org/?format=json").split(":");
                  // A reply with no colon splits into one part, so userUid stays "".
                  if (parts.length != 1) {
                     fragment.userUid = parts[1];
                     fragment.userUid = fragment.userUid.replace("}", "").replace("\"", "");
                  }
               } catch (Exception e) {
                  CrashReporter.getInstance().recordException(e);
               }
            }

            return null;
         }
         case 1: {
            try {
               // Any empty step ends the chain with null, which onPostExecute turns into "" before
               // opening it.
               String payload = WebTvFeedParser.fetchEventsPayload();
               if (!TextUtils.isEmpty(payload)) {
                  String eventId = WebTvFeedParser.findNextLiveEventId(payload);
                  if (!TextUtils.isEmpty(eventId)) {
                     Locale locale = Locale.US;
                     StringBuilder configUrl = new StringBuilder();
                     configUrl.append("https://player.vimeo.com/video/");
                     configUrl.append(eventId);
                     configUrl.append("/config");
                     String config = WebTvFeedParser.fetchText(configUrl.toString());
                     if (!TextUtils.isEmpty(config)) {
                        return WebTvFeedParser.pickStreamUrl(config);
                     }
                  }
               }
            } catch (Exception e) {
               // Any failure in the chain is logged, and the task returns null, just as it does
               // for an empty step.
               IssLiveUtils.logNetworkError(e, "EsaWebTvUrlHelper");
               e.getMessage();
            }

            return null;
         }
         case 2: {
            GalleryActivity activity = (GalleryActivity)this.target;
            try {
               ArrayList files = new ArrayList();
               files.addAll(GalleryActivity.collectFiles(activity, "ISS Live Now"));
               files.addAll(GalleryActivity.collectFiles(activity, "ISS Live Now Videos"));
               files.addAll(GalleryActivity.collectFiles(activity, "ISS HD Live"));
               files.addAll(GalleryActivity.collectFiles(activity, "ISS HD Live Videos"));
               File[] sortedFiles = (File[])files.toArray(new File[0]);
               // The four folders' files are sorted together, so their order comes entirely from
               // SortingComparator with mode 14, not from the folder they came from.
               Arrays.sort(sortedFiles, new SortingComparator(14));

               // Directories are skipped. Files ending in .mp4 in any letter case get a path from
               // toPlaybackPath, and other files play from their absolute path.
               for (File file : sortedFiles) {
                  if (!file.isDirectory()) {
                     String playbackPath;
                     if (file.getPath().toLowerCase().endsWith(".mp4")) {
                        playbackPath = GalleryActivity.toPlaybackPath(activity, file);
                     } else {
                        playbackPath = file.getAbsolutePath();
                     }

                     // Items are appended off the main thread after onPreExecute cleared them. An
                     // exception midway leaves the list partly filled, and onPostExecute still
                     // runs.
                     activity.items.add(new GalleryItemData(file.getName(), file.getAbsolutePath(), playbackPath));
                  }
               }
            } catch (Exception e) {
               CrashReporter.getInstance().recordException(e);
            }

            return null;
         }
         case 4: {
            // The task must be started with a String[] whose first element is the master playlist
            // URL; onPostExecute passes streamUrl back in the same form.
            String masterUrl = ((String[])params)[0];
            // A stop request or cancellation before starting ends the round with null, and then
            // onPostExecute (on a stop) or onCancelled finalizes the recording.
            if (!((SegmentVideoDownloader)this.target).stopRequested && !this.isCancelled()) {
               SegmentVideoDownloader downloader = (SegmentVideoDownloader)this.target;
               // An already active downloader skips the start delay and goes straight to the
               // playlist.
               if (!downloader.active && !downloader.stopRequested) {
                  // wait up to 4 seconds before starting, bailing out early when stopped
                  for (int attempt = 0; attempt < 8; ++attempt) {
                     SystemClock.sleep(500L);
                     if (((SegmentVideoDownloader)this.target).stopRequested || this.isCancelled()) {
                        return null;
                     }
                  }
               }

               try {
                  IssLiveUtils.logDebug("VideoDownloader", "Master url: " + masterUrl);
                  // An empty variant map is treated as an expired URL. promptForFilePath supplies
                  // a replacement, which is stored in streamUrl so later rounds started by
                  // onPostExecute use it too.
                  Map streams = Preconditions3.parseM3uVariants(((SegmentVideoDownloader)this.target).activity, masterUrl);
                  if (streams.isEmpty()) {
                     IssLiveUtils.logDebug("VideoDownloader", "url expired");
                     String refreshedUrl = SegmentVideoDownloader.promptForFilePath((SegmentVideoDownloader)this.target);
                     if (refreshedUrl != null && !refreshedUrl.isEmpty()) {
                        SegmentVideoDownloader current = (SegmentVideoDownloader)this.target;
                        current.streamUrl = refreshedUrl;
                        streams = Preconditions3.parseM3uVariants(current.activity, refreshedUrl);
                     }
                  }

                  // If the map is still empty, the try block ends without returning, and the
                  // method returns null at its end.
                  if (!streams.isEmpty()) {
                     String playlistUrl = null;
                     // The first entry whose key is not "audio" wins, so the chosen variant
                     // depends on the map's iteration order.
                     Iterator entries = streams.entrySet().iterator();

                     while(entries.hasNext()) {
                        Map.Entry entry = (Map.Entry)entries.next();
                        if (!"audio".equals(entry.getKey())) {
                           playlistUrl = (String)entry.getValue();
                           break;
                        }
                     }

                     if (playlistUrl != null && !playlistUrl.isEmpty()) {
                        List lines;
                        // The online flag picks which helper reads the media playlist into lines.
                        if (((SegmentVideoDownloader)this.target).online) {
                           lines = PlaylistUtils.extractUrlsFromString(playlistUrl);
                        } else {
                           lines = HttpUtils.extractUrls(playlistUrl);
                        }

                        ArrayList segmentUrls = new ArrayList();
                        Iterator lineIterator = lines.iterator();

                        while(lineIterator.hasNext()) {
                           String line = (String)lineIterator.next();
                           // Only absolute http and https lines are kept; tag lines, blanks and
                           // relative URIs are dropped.
                           if (line != null && (line.startsWith("http://") || line.startsWith("https://"))) {
                              segmentUrls.add(line);
                           }
                        }

                        SegmentVideoDownloader current = (SegmentVideoDownloader)this.target;
                        if (current.active) {
                           // With active set, the first half of the list, rounded down (7 URLs
                           // give 3), goes into downloadedSegments. VideoCaptureTask(owner, 1) is
                           // then posted to the UI thread if the activity is not finishing and
                           // remuxTask exists.
                           int half = segmentUrls.size() / 2;

                           for (int index = 0; index < half; ++index) {
                              current.downloadedSegments.add((String)segmentUrls.get(index));
                           }

                           SegmentVideoDownloader owner = (SegmentVideoDownloader)this.target;
                           Activity ownerActivity = owner.activity;
                           if (ownerActivity != null) {
                              try {
                                 if (!ownerActivity.isFinishing() && owner.remuxTask != null) {
                                    ownerActivity.runOnUiThread(new VideoCaptureTask(owner, 1));
                                 }
                              } catch (Exception e) {
                                 CrashReporter.getInstance().recordException(e);
                              }
                           }
                        }

                        // The full list, including that first half, is handed to downloadSegments
                        // whether or not active was set.
                        SegmentVideoDownloader.downloadSegments((SegmentVideoDownloader)this.target, segmentUrls);
                     }

                     // A round that reached the playlist returns null here, and onPostExecute
                     // decides whether to start the next one.
                     return null;
                  }
               } catch (Exception e) {
                  CrashReporter.getInstance().recordException(e);
               }
            }

            return null;
         }
         case 5: {
            VimeoConfigClient holder = (VimeoConfigClient)this.target;
            if (holder != null) {
               try {
                  String configUrl = (String)holder.url;
                  if (!TextUtils.isEmpty(configUrl)) {
                     // The connection is wrapped for Firebase Performance monitoring and gives up
                     // after 8 seconds to connect or to read.
                     HttpURLConnection connection = (HttpURLConnection)(URLConnection)FirebasePerfUrlConnection.instrument((new URL(configUrl)).openConnection());
                     connection.setRequestMethod("GET");
                     connection.setConnectTimeout(8000);
                     connection.setReadTimeout(8000);
                     connection.setRequestProperty("User-Agent", "Android");
                     connection.setRequestProperty("Referer", "https://watch.esa.int/");
                     BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                     StringBuilder builder = new StringBuilder();

                     String line;
                     // readLine drops line breaks, so the config reaches parseConfig as one joined
                     // string.
                     while((line = reader.readLine()) != null) {
                        builder.append(line);
                     }

                     reader.close();
                     // parseConfig's result is the stream URL that onPostExecute checks; a blank
                     // or null one triggers the ESA fallback.
                     return VimeoConfigClient.parseConfig(builder.toString());
                  }
               } catch (Exception e) {
                  IssLiveUtils.logNetworkError(e, "VimeoPlayerHelper");
               }
            }

            return null;
         }
         default:
            return null;
      }
   }

   @Override
   public void onCancelled(Object result) {
      switch(this.taskType) {
         // Cancelling a download clears active and finalizes the recording at once; other types
         // use the default handling.
         case 4: {
            SegmentVideoDownloader downloader = (SegmentVideoDownloader)this.target;
            downloader.active = false;
            IssLiveUtils.logDebug("VideoDownloader", "Download Finished (task cancelled)");
            downloader.finalizeRecording();
            return;
         }
         default:
            super.onCancelled(result);
      }
   }

   @Override
   public void onPostExecute(Object result) {
      switch(this.taskType) {
         case 1: {
            // Runs only when the parser and its settings callback exist. A null URL becomes "" so
            // openUrl always receives a string, and callback.target must be a ChannelRegistry.
            String streamUrl = (String)result;
            WebTvFeedParser parser = (WebTvFeedParser)this.target;
            if (parser != null) {
               ButtonRevealCallback callback = parser.settings;
               if (callback != null) {
                  ViewAndStringUtils.logConcat("retrieveEsaWebTv: ", streamUrl, "UrlRetriever");
                  if (streamUrl == null) {
                     streamUrl = "";
                  }

                  ChannelRegistry retriever = (ChannelRegistry)callback.target;
                  retriever.openUrl(retriever.activity, streamUrl, true);
               }
            }
            return;
         }
         case 2:
            super.onPostExecute((Void)result);
            // onFilesLoaded is called after doInBackground has filled items.
            GalleryActivity.onFilesLoaded((GalleryActivity)this.target);
            return;
         case 4: {
            SegmentVideoDownloader downloader = (SegmentVideoDownloader)this.target;
            // Clearing active here means the next round starts inactive and so waits through the
            // delay loop, unless active is set again before it runs.
            downloader.active = false;

            try {
               if (!downloader.stopRequested && !this.isCancelled()) {
                  SegmentVideoDownloader current = (SegmentVideoDownloader)this.target;
                  String streamUrl = current.streamUrl;
                  if (current.stopRequested) {
                     current.finalizeRecording();
                  } else {
                     // start the next round for the same stream
                     current.downloadTask = new BackgroundTask2(current, 4);
                     // Each round is a new task, stored in downloadTask and run on
                     // THREAD_POOL_EXECUTOR rather than the serial default. The URL passed is
                     // current.streamUrl, which may have been replaced during this round.
                     current.downloadTask.executeOnExecutor(THREAD_POOL_EXECUTOR, new String[]{streamUrl});
                  }
               } else {
                  // A stop request or cancellation ends the chain of rounds and finalizes the
                  // recording; an exception while scheduling does the same.
                  IssLiveUtils.logDebug("VideoDownloader", "Download Finished (postExecute canceled)");
                  ((SegmentVideoDownloader)this.target).finalizeRecording();
               }
            } catch (Exception e) {
               CrashReporter.getInstance().recordException(e);
               ((SegmentVideoDownloader)this.target).finalizeRecording();
            }
            return;
         }
         case 5: {
            String streamUrl = (String)result;
            VimeoConfigClient holder = (VimeoConfigClient)this.target;
            if (holder != null) {
               CallbackAdapter4 callback = (CallbackAdapter4)holder.callback;
               if (callback != null) {
                  ChannelRegistry retriever = (ChannelRegistry)callback.target;
                  // An unusable URL starts a type-1 task whose parser reports through a new
                  // ButtonRevealCallback to the same retriever, so openUrl is still called,
                  // possibly with "".
                  if (streamUrl != null && !streamUrl.trim().isEmpty()) {
                     retriever.openUrl(retriever.activity, streamUrl, true);
                  } else {
                     IssLiveUtils.logDebug("UrlRetriever", "Vimeo config HLS missing, falling back to ESA Web TV flow");
                     WebTvFeedParser parser = new WebTvFeedParser();
                     ButtonRevealCallback fallbackCallback = new ButtonRevealCallback(retriever, 17);
                     parser.settings = fallbackCallback;
                     (new BackgroundTask2(parser, 1, false)).executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                  }
               }
            }
            return;
         }
         default:
            super.onPostExecute(result);
      }
   }

   @Override
   public void onPreExecute() {
      switch(this.taskType) {
         case 2: {
            super.onPreExecute();
            GalleryActivity activity = (GalleryActivity)this.target;
            // 0 is View.VISIBLE. The list is cleared and the adapter notified only when an adapter
            // already exists.
            activity.progressView.setVisibility(0);
            if (activity.adapter != null) {
               activity.items.clear();
               activity.adapter.notifyDataSetChanged();
            }
            return;
         }
         default:
            super.onPreExecute();
      }
   }
}
