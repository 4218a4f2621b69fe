/*
 * Translates chat text off the main thread on AsyncTask's thread pool. translate chooses between
 * two TranslationTask kinds based on the message id and the OpenAI preferences. translateText
 * fills a GET URL template read from the tr_url preference and parses the nested JSON array reply
 * into a TranslatedText. Angle-bracket tags are replaced with numbered markers before sending and
 * put back afterwards. parseTranslation builds a TranslatedText from a map that has translatedText
 * and sourceLang keys.
 */
package unnamed;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.DatabaseError;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.bumptech.glide.Registry;
import com.google.android.gms.tasks.Task;
import com.talnotor.iss_free.entity.TranslatedText;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipFile;

import kotlinx.coroutines.channels.ClosedSendChannelException;

import org.json.JSONArray;

public final class TranslationHelper {
   public static String lastUrl;
   public static final String appPackageName = "com.talnotor.iss_free";
   public Object factory;
   public Object translateUrl;
   public Object locale;
   public Object context;

   public TranslationHelper(Object factory, Object translateUrl, Collection locale, Object context) {
      this.factory = factory;
      this.translateUrl = translateUrl;
      this.locale = locale;
      this.context = context;
   }
   
   public TranslationHelper() {
   }
   
   /**
    * The application context is stored instead of the caller's context, the URL template defaults
    * to an empty string, and the locale comes from the current resource configuration.
    */
   public TranslationHelper(android.content.Context context) {
      this.context = context.getApplicationContext();
      translateUrl = AppPreferences.getStringPreference(context, "tr_url", "");
      locale = context.getResources().getConfiguration().locale;
   }

   public void translateWithGoogle(String string) {
      new TranslationTask(this, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{string});
   }
   public void translate(String messageId, String message) {
      // A message with no usable id always goes to the Google path, kind 1, which is given only
      // the text.
      if (messageId == null || messageId.trim().isEmpty() || message == null) {
         translateWithGoogle(message);
         return;
      }

      android.content.Context context = (android.content.Context) this.context;
      boolean openAiMode = AppPreferences.isOpenAiChatTranslationActive(context);
      if (!openAiMode) {
         Log.w("ChatTranslateAI", "Google translator path messageId=" + messageId + " flag="
               + AppPreferences.isOpenAiTranslationEnabled(context) + " provider="
               + AppPreferences.getChatTranslatorProvider(context));
         translateWithGoogle(message);
      } else {
         // Kind 0 receives the trimmed id followed by the message.
         new TranslationTask(this, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{messageId.trim(), message});
      }
   }

   public static TranslatedText translateText(TranslationHelper translationHelper, String string) {
      String sourceLanguage = "";
      TranslatedText text = null;
      Throwable error;
      String response;
      // A failure while building the request breaks out of this block with response still null. A
      // failure while parsing falls out with response set. Either way, control reaches the failure
      // handling below with error assigned.
      request: {
         ArrayList placeholders;
         try {
            placeholders = extractPlaceholders(string);
            // Tags are swapped for numbered markers so the translator leaves them alone
            for (int i = 0; i < placeholders.size(); i++) {
               // For example, "Hi <b>x</b>" is sent as "Hi {0}x{1}". A repeated tag is replaced
               // everywhere by its first index, so restoring that index brings back every copy.
               string = string.replace((CharSequence) placeholders.get(i), "{" + i + "}");
            }
            String language = ((Locale) translationHelper.locale).getLanguage();
            String encoded = URLEncoder.encode(string, "UTF-8");
            // The template must contain the literal tokens currentLanguage&api_key and
            // inputText&api_key; they are replaced by the device language code and the UTF-8
            // form-encoded text.
            response = CommonUtils.httpGet(((String) translationHelper.translateUrl)
                  .replace("currentLanguage&api_key", language)
                  .replace("inputText&api_key", encoded));
         } catch (Exception e) {
            error = e;
            response = null;
            break request;
         }
         try {
            int length = response.length();
            String preview;
            if (length > 100) {
               preview = response.substring(0, 100) + "...";
            } else {
               preview = response;
            }
            IssLiveUtils.logDebug("Translator", "Response received len=" + length + " preview=" + preview);
            // The expected reply is an array whose element 0 is a list of sentence arrays, each
            // with its translated piece at index 0. The pieces are joined without separators.
            JSONArray sentences = new JSONArray(response).getJSONArray(0);
            String translated = "";
            for (int i = 0; i < sentences.length(); i++) {
               translated = translated + sentences.getJSONArray(i).getString(0);
            }
            // Element 2 of the reply is the source language tag, turned into its display name in
            // the default locale.
            sourceLanguage = new JSONArray(response).getString(2);
            sourceLanguage.split("-");
            sourceLanguage = Locale.forLanguageTag(sourceLanguage).getDisplayLanguage();
            for (int i = 0; i < placeholders.size(); i++) {
               translated = translated.replace("{" + i + "}", (CharSequence) placeholders.get(i));
            }
            return new TranslatedText(translated, sourceLanguage);
         } catch (Exception e) {
            error = e;
         }
      }

      String preview;
      // The preview here allows 200 characters, twice the length of the debug preview above.
      if (response != null && response.length() > 200) {
         preview = response.substring(0, 200) + "...";
      } else if (response != null) {
         preview = response;
      } else {
         preview = "null";
      }

      IssLiveUtils.logDebug("Translator", "Translation FAILED: " + error.getMessage() + " response=" + preview);
      Log.w("Translator", "Translation FAILED: " + error.getMessage());
      // Known marker strings and pages that look like HTML, apology or captcha pages become a
      // TranslatedText that carries a marker. Any other failure returns null. sourceLanguage is
      // still empty unless parsing got as far as reading the tag.
      if (response != null) {
         if (response.contains("_error_translator_unavailable_(#8485#94f")) {
            text = new TranslatedText("_error_translator_unavailable_(#8485#94f", sourceLanguage);
         } else if (response.contains("_error_translator_captcha_(#8485#94f")) {
            text = new TranslatedText(response, sourceLanguage);
         } else if (response.toLowerCase().contains("<html") || response.toLowerCase().contains("sorry")
               || response.toLowerCase().contains("captcha")) {
            text = new TranslatedText("_error_translator_unavailable_(#8485#94f", sourceLanguage);
         }
      }

      // Every failure, with or without a response, is reported with its preview and exception
      // before returning.
      CrashReporter.getInstance().logMessage("Translator result", preview);
      CrashReporter.getInstance().recordException(error);
      return text;
   }

   public static TranslatedText parseTranslation(TranslationHelper translationHelper, Object object) {
      // Returns null unless the object is a Map whose translatedText is a String that is not blank
      // after trimming. A sourceLang that is missing or not a String becomes an empty display
      // name.
      if (object instanceof Map) {
         Map map = (Map) object;
         Object translated = map.get("translatedText");
         if (translated instanceof String) {
            String translatedText = ((String) translated).trim();
            if (!translatedText.isEmpty()) {
               Object source = map.get("sourceLang");
               String sourceLang = getLanguageDisplayName(source instanceof String ? (String) source : "",
                     (Locale) translationHelper.locale);
               return new TranslatedText(translatedText, sourceLang);
            }
         }
      }
      return null;
   }

   // Collects every <...> tag of the text in order of appearance
   public static ArrayList extractPlaceholders(String string) {
      char[] chars = string.toCharArray();
      StringBuilder builder = new StringBuilder();
      ArrayList placeholders = new ArrayList<>();
      boolean open = false;
      boolean closed = false;
      for (int i = 0; i < chars.length; i++) {
         if (chars[i] == '<') {
            // A new '<' discards any tag still being captured, so "<a <b>" yields only "<b>". A
            // tag left unclosed at the end of the text is dropped.
            builder = new StringBuilder();
            open = true;
         }
         if (open) {
            builder.append(chars[i]);
         }
         if (chars[i] == '>') {
            closed = true;
         }
         if (open && closed) {
            placeholders.add(builder.toString());
            builder = new StringBuilder();
            open = false;
            closed = false;
         }
      }
      return placeholders;
   }

   public static String getLanguageDisplayName(String languageTag, Locale locale) {
      if (languageTag != null && !languageTag.trim().isEmpty()) {
         String trimmed = languageTag.trim();
         // "auto" in any letter case means the source was not fixed, so no language name is shown.
         if ("auto".equalsIgnoreCase(trimmed)) {
            return "";
         }
         Locale displayLocale = locale == null ? Locale.getDefault() : locale;
         try {
            // If the tag cannot be resolved, the trimmed tag itself is returned; for example, "de"
            // with an English locale gives "German".
            trimmed = Locale.forLanguageTag(trimmed).getDisplayLanguage(displayLocale);
         } catch (Exception e) {
         }
         return trimmed;
      }
      return "";
   }
}
