/*
 * Dispatches a click to one of five behaviours chosen by kind, with first, second, third and
 * fourth holding the views, dialog and owner that behaviour needs. Kind 0 calls a named handler
 * method found by reflection on the view's context chain. Kind 1 validates and uploads a new
 * display name, and kind 2 validates and files an abuse report. Kind 3 opens a profile menu for a
 * message, and any other kind renames the downloader's temporary output file. Each branch reads
 * its fields through casts, so what the constructor receives must match the branch that kind
 * selects.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import com.google.firebase.database.FirebaseDatabase;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talnotor.iss_free.R;
import com.talnotor.iss_free.entity.FriendlyMessage;
import com.talnotor.iss_free.entity.ReportAbuseUserTimestampsValue;
import com.talnotor.iss_free.entity.ReportAbuseValue;
import com.talnotor.iss_free.fragments.UnreadMessagesFragment;
import de.hdodenhof.circleimageview.CircleImageView;
import com.talnotor.iss_free.viewholders.MessageViewHolder;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class ClickHandler3 implements View.OnClickListener {
   public final int kind;
   public final Object first;
   public final Object second;
   /**
    * Left non-final because kind 0 stores the resolved Method here after the first successful
    * lookup. It stays null until then, which is what triggers the lookup.
    */
   public Object third;
   // Owner of the click; for kind 0 the context that holds the resolved method.
   public Object fourth;

   /**
    * Kind 0 leaves third and fourth null, so the first click performs the reflective search and
    * later clicks reuse its result.
    */
   public ClickHandler3(View view, String methodName) {
      this.kind = 0;
      this.first = view;
      this.second = methodName;
   }

   /**
    * Kind 2 layout: second is the report text field, third the dialog dismissed after sending, and
    * fourth the fragment whose state supplies the report.
    */
   public ClickHandler3(ProfileFragment profileFragment, EditText etProfileReportAbuseMessage, View linearLayoutProgress, AlertDialog alertReportAbuseMessage) {
      this.kind = 2;
      this.fourth = profileFragment;
      this.second = etProfileReportAbuseMessage;
      this.first = linearLayoutProgress;
      this.third = alertReportAbuseMessage;
   }

   /**
    * Generic form used for kinds 1, 3 and the default branch. The objects passed must have the
    * types that branch casts to, or the click fails with ClassCastException.
    */
   public ClickHandler3(Object owner, Object first, Object second, Object third, int kind) {
      this.kind = kind;
      this.fourth = owner;
      this.first = first;
      this.second = second;
      this.third = third;
   }

   @Override
   public final void onClick(View view) {
      Object first = this.first;
      Object second = this.second;
      switch (this.kind) {
         case 0: {
            // Resolves the android:onClick handler along the view's context chain and caches it.
            Method method = (Method)this.third;
            // The lookup runs only while nothing is cached. After it succeeds, third holds the
            // method and fourth the context that declares it.
            if (method == null) {
               View target = (View)first;
               Context context = target.getContext();

               // Walks from the view's context through each ContextWrapper's base context,
               // skipping restricted contexts, until one has a public method with this name taking
               // a View. getMethod finds only public methods, inherited ones included.
               while(context != null) {
                  boolean restricted = context.isRestricted();
                  if (!restricted) {
                     Class contextClass = context.getClass();

                     try {
                        method = contextClass.getMethod((String)second, View.class);
                     } catch (NoSuchMethodException e) {
                        method = null;
                     }

                     if (method != null) {
                        this.third = method;
                        this.fourth = context;
                        // Breaking here leaves context non-null, which is how the check below
                        // tells a match apart from running out of contexts.
                        break;
                     }
                  }

                  if (context instanceof ContextWrapper) {
                     context = ((ContextWrapper)context).getBaseContext();
                  } else {
                     context = null;
                  }
               }

               // A non-wrapper context without a match ends the loop with null, so the click
               // throws. The view's resource entry name is added unless its id is View.NO_ID (-1).
               if (context == null) {
                  int id = target.getId();
                  String idText;
                  if (id == -1) {
                     idText = "";
                  } else {
                     StringBuilder idBuilder = new StringBuilder();
                     idBuilder.append(" with id '");
                     idBuilder.append(target.getContext().getResources().getResourceEntryName(id));
                     idBuilder.append('\'');
                     idText = idBuilder.toString();
                  }

                  StringBuilder message = new StringBuilder("Could not find method ");
                  message.append((String)second);
                  message.append("(View) in a parent or ancestor Context for android:onClick attribute defined on view ");
                  message.append(target.getClass());
                  message.append(idText);
                  throw new IllegalStateException(message.toString());
               }
            }

            // Invokes the method on the context where it was found. Failures from reflection or
            // from the handler itself are rethrown wrapped in IllegalStateException.
            try {
               ((Method)this.third).invoke((Context)this.fourth, view);
               return;
            } catch (IllegalAccessException e) {
               throw new IllegalStateException("Could not execute non-public method for android:onClick", e);
            } catch (InvocationTargetException e) {
               throw new IllegalStateException("Could not execute method for android:onClick", e);
            }
         }
         case 1: {
            TextInputEditText nameInput = (TextInputEditText)first;
            String displayName;
            // Null text becomes an empty name, so validation always receives a trimmed string.
            if (nameInput.getText() != null) {
               displayName = nameInput.getText().toString().trim();
            } else {
               displayName = "";
            }

            boolean invalidDisplayName = FriendlyMessage.isInvalidDisplayName(displayName);
            TextInputLayout inputLayout = (TextInputLayout)second;
            ProfileFragment profileFragment = (ProfileFragment)this.fourth;
            if (invalidDisplayName) {
               inputLayout.setError(profileFragment.getString(R.string.chat_display_name_required));
               return;
            }

            // Clears any earlier error once the name passes validation.
            inputLayout.setError((CharSequence)null);
            // The offline check comes before the dismiss, so the dialog stays open for a retry.
            if (!HttpUtils.isOnline(profileFragment.getContext())) {
               Toast.makeText(profileFragment.getContext(), R.string.message_no_internet_connection, 1).show();
               return;
            }

            ((AlertDialog)this.third).dismiss();
            // The upload is marked as in progress before the trimmed name is handed to Clock3
            // through a background TaskRunnable3.
            profileFragment.setNameUploading(true);
            Clock3 nameUpdate = new Clock3(profileFragment, displayName, false, 27);
            BackgroundExecutor.execute(new TaskRunnable3(14, displayName, nameUpdate));
            return;
         }
         case 2: {
            EditText messageInput = (EditText)second;
            ProfileFragment profileFragment = (ProfileFragment)this.fourth;
            // Empty or whitespace-only reports are rejected before the network check.
            if (messageInput.getText().toString().trim().isEmpty()) {
               Toast.makeText(profileFragment.getContext(), profileFragment.getString(R.string.please_fill_the_field), 1).show();
               return;
            }

            if (!HttpUtils.isOnline(profileFragment.getContext())) {
               Toast.makeText(profileFragment.getContext(), profileFragment.getString(R.string.message_no_internet_connection), 1).show();
               return;
            }

            // Lowercases the message and replaces each character outside the class with a space,
            // so punctuation separates words. For example, 'Hi!! there' becomes 'hi   there',
            // which splits into 'hi', two empty strings and 'there'.
            String normalized = messageInput.getText().toString().toLowerCase().replaceAll("[^a-zA-Z0-9\\\\s]", " ");
            // The list is split on commas only, so entries keep their surrounding spaces; these
            // are trimmed at comparison time.
            String[] greetings = "hello, hi, ola, hii, hiii, hiiiii,hello, hellooo, hellooooooo, hell, bonjour, salut, hola, Привет, Здравствуйте, ciao, hallo, olá, ola, merhaba, selam, salom, zdravo ".split(",");
            String[] words = normalized.split(" ");
            // A message made only of digits skips the greeting check and falls through to the
            // invalid-report dialog at the end.
            if (!normalized.matches("[0-9]+")) {
               int greetingCount = greetings.length;

               // Any single word equal to a greeting, ignoring case and surrounding spaces,
               // rejects the whole report. 'hello there' is refused, while 'help' is not, since it
               // matches no entry exactly.
               for(int i = 0; i < greetingCount; ++i) {
                  String greeting = greetings[i];
                  int wordCount = words.length;

                  for(int j = 0; j < wordCount; ++j) {
                     String word = words[j];
                     if (word.toLowerCase().trim().equals(greeting.trim().toLowerCase())) {
                        (new ColorQuantizer(1, false)).showDialog(profileFragment.getActivity(), profileFragment.getString(R.string.attention), profileFragment.getString(R.string.invalid_report_message));
                        return;
                     }
                  }
               }

               ReportAbuseValue reportValue = new ReportAbuseValue(profileFragment.viewerEmail, profileFragment.extraText, messageInput.getText().toString(), profileFragment.profileUser);
               String deviceKey = BannerAdFragment.getDeviceKey(profileFragment.getContext());
               // Firebase keys may not contain dots, so the abuser's email uses commas. setValue
               // at report-abuse/<email>/<device key> replaces any earlier report from this device
               // on the same user.
               FirebaseDatabase.getInstance().getReference("report-abuse/" + reportValue.getAbuserEmail().replace(".", ",") + "/" + deviceKey).setValue(reportValue);
               profileFragment.impressionTracker.track(profileFragment.profileUser.getEmail());
               profileFragment.impressionTracker.listener = new CallbackAdapter2(profileFragment, 12);
               String timestamps = "";
               String storedTimestamps = profileFragment.cachedFlag;

               try {
                  // cachedFlag holds space-separated longs. The smallest is removed and the
                  // current time in milliseconds added, so the count stays the same. For example,
                  // '100 200 300' yields '200 300 <now> ' before the trim below.
                  String[] parts = storedTimestamps.split(" ");
                  ArrayList<Long> values = new ArrayList<>();
                  int partCount = parts.length;

                  for(int i = 0; i < partCount; ++i) {
                     String part = parts[i];
                     values.add(Long.parseLong(part));
                  }

                  // Replaces the oldest timestamp with the current time.
                  values.remove(Collections.min(values));
                  values.add(Clock2.getInstance().getCalendar().getTimeInMillis());
                  Iterator<Long> iterator = values.iterator();
                  while (iterator.hasNext()) {
                     timestamps = timestamps + iterator.next().longValue() + " ";
                  }
               } catch (Exception e) {
                  CrashReporter.getInstance().recordException(e);
               }

               ReportAbuseUserTimestampsValue timestampsValue = new ReportAbuseUserTimestampsValue(timestamps.trim());
               // The same value is saved for the viewer and then for each linked account.
               profileFragment.subscriptionHolder.saveReportAbuseTimestamps(profileFragment.viewerEmail, timestampsValue);
               Set linkedAccounts = profileFragment.cachedSet;
               if (linkedAccounts != null) {
                  try {
                     for (String account : (Set<String>)linkedAccounts) {
                        String key = account.replace(".", ",").split(" - ")[1].trim();
                        profileFragment.subscriptionHolder.saveReportAbuseTimestamps(key, timestampsValue);
                     }
                  } catch (Exception e) {
                     CrashReporter.getInstance().recordException(e);
                  }
               }

               Toast.makeText(profileFragment.getContext(), profileFragment.getString(R.string.report_abuse_sent), 1).show();
               ((AlertDialog)this.third).dismiss();
               return;
            }

            (new ColorQuantizer(1, false)).showDialog(profileFragment.getActivity(), profileFragment.getString(R.string.attention), profileFragment.getString(R.string.invalid_report_message));
            return;
         }
         case 3: {
            CircleImageView quotedMessageAvatar = ((MessageViewHolder)first).quotedMessageAvatar;
            // The menu is shown only when the holder has a quoted-message avatar. The avatar, the
            // clicked view and both messages are passed on.
            if (quotedMessageAvatar != null) {
               UnreadMessagesFragment.showProfileMenu((UnreadMessagesFragment)this.fourth, view, (FriendlyMessage)second, quotedMessageAvatar, (FriendlyMessage)this.third);
            }

            return;
         }
         default: {
            EditText fileNameInput = (EditText)first;
            boolean empty;

            // A failure while reading the field is recorded and the click is dropped. Failures
            // while building the target path below are handled the same way.
            try {
               empty = fileNameInput.getText().toString().isEmpty();
            } catch (Exception e) {
               CrashReporter.getInstance().recordException(e);
               return;
            }

            SegmentVideoDownloader downloader = (SegmentVideoDownloader)this.fourth;
            File file;
            boolean samePath;
            try {
               if (empty) {
                  Context context = downloader.activity;
                  Toast.makeText(context, context.getString(R.string.check_filename), 0).show();
                  return;
               }

               // The target is the output directory, a separator, then the typed name plus the
               // configured extension. For example, directory /d, name clip and extension .ts give
               // /d/clip.ts.
               StringBuilder nameBuilder = new StringBuilder();
               nameBuilder.append(fileNameInput.getText().toString());
               nameBuilder.append(downloader.config.FILE_EXTENSION);
               String fileName = nameBuilder.toString();
               StringBuilder pathBuilder = new StringBuilder();
               pathBuilder.append(downloader.getOutputDirectory());
               pathBuilder.append(File.separator);
               pathBuilder.append(fileName);
               String path = pathBuilder.toString();
               file = new File(path);
               String currentPath = downloader.tempFilePath;
               String newPath = file.getPath();
               samePath = currentPath.equals(newPath);
            } catch (Exception e) {
               CrashReporter.getInstance().recordException(e);
               return;
            }

            FragmentActivity activity = downloader.activity;

            try {
               String savedPath;
               // Equal paths mean the name is unchanged, so the rename is skipped and the branch
               // goes straight to the dismiss.
               if (!samePath) {
                  // An existing file is never overwritten. The toast is shown and the dialog stays
                  // open.
                  if (file.exists()) {
                     Toast.makeText(activity, activity.getString(R.string.file_already_exists), 0).show();
                     return;
                  }

                  savedPath = downloader.tempFilePath;
                  // File.renameTo reports failure by returning false rather than throwing.
                  // tempFilePath is updated only after a successful rename.
                  if (!(new File(savedPath)).renameTo(file)) {
                     Toast.makeText(activity, activity.getString(R.string.check_filename), 0).show();
                     return;
                  }
                  downloader.tempFilePath = file.getPath();
               }

               ((AlertDialog)second).dismiss();
               // A one-element array is shared by reference, so the flag persists across clicks. A
               // later confirm only dismisses the dialog and does not start the task again.
               boolean[] started = (boolean[])this.third;
               if (started[0]) {
                  return;
               }

               started[0] = true;
               savedPath = downloader.tempFilePath;
               // DispatchTask2 receives this handler and the final path, and runs on the UI
               // thread.
               activity.runOnUiThread(new DispatchTask2(this, savedPath, false, 16));
               return;
            } catch (Exception e) {
               CrashReporter.getInstance().recordException(e);
            }
         }
      }
   }
}
