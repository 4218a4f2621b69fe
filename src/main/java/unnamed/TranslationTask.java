/*
 * Runs a translation off the main thread and hands the result to the listener held by the
 * TranslationHelper. Type 0 takes a message id and a text and tries the translateChatMessage Cloud
 * Function for a signed-in user. It falls back to TranslationHelper.translateText when there is no
 * user, when the call fails or times out, or when nothing parseable comes back. Any other type
 * translates its first argument directly, and onPostExecute passes the result, which may be null,
 * to the ErrorHandler in translator.factory.
 */
package unnamed;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableReference;
import com.google.firebase.functions.HttpsCallableResult;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.talnotor.iss_free.entity.TranslatedText;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class TranslationTask extends AsyncTask {
    /**
     * 0 selects the Cloud Function path with its fallback; every other value selects the direct
     * translation path.
     */
    public final int taskType;
    public final TranslationHelper translator;

    public TranslationTask(TranslationHelper translator, int taskType) {
        this.taskType = taskType;
        this.translator = translator;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        int i = this.taskType;
        switch (i) {
            case 0:
                String[] strArr = (String[]) objArr;
                boolean z = false;
                // Type 0 expects at least two strings, the message id and then the text; the text
                // may be null, which the log shows as length 0.
                String messageId = strArr[0];
                String text = strArr[1];
                Log.w("ChatTranslateAI", "start messageId=" + messageId + " targetLang=" + ((Locale) this.translator.locale).getLanguage() + " textLen=" + (text != null ? text.length() : 0));
                try {
                    FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                    // Without a signed-in user the function is never called, and the direct
                    // translation is returned at once.
                    if (firebaseAuth.getCurrentUser() == null) {
                        Log.w("ChatTranslateAI", "no signed-in user \u2192 Google fallback");
                        return TranslationHelper.translateText(this.translator, text);
                    }
                    Map<String, Object> data = new HashMap<>();
                    data.put("messageId", messageId);
                    // getLanguage gives the bare language code, for example "en" for
                    // Locale.ENGLISH, with no region part.
                    data.put("targetLang", ((Locale) this.translator.locale).getLanguage());
                    data.put("useTestPath", Boolean.FALSE);
                    Log.w("ChatTranslateAI", "calling Cloud Function translateChatMessage");
                    HttpsCallableReference callable = FirebaseFunctions.getInstance().getHttpsCallable("translateChatMessage");
                    // Blocks this background thread for up to 25 seconds; a timeout or a failed
                    // call throws, and the catch below turns that into the fallback path.
                    HttpsCallableResult callResult = Tasks.await(callable.call(data), 25L, TimeUnit.SECONDS);
                    Object resultData = callResult != null ? callResult.getData() : null;
                    // A null here, from a null call result or from data that parseTranslation
                    // cannot use, falls through to the fallback after the try.
                    TranslatedText translationFromFunction = TranslationHelper.parseTranslation(this.translator, resultData);
                    if (translationFromFunction != null) {
                        String provider = "unknown";
                        boolean cached = false;
                        // provider and cached only feed the log line; when they are missing or of
                        // another type they stay "unknown" and false.
                        if (resultData instanceof Map) {
                            Map map = (Map) resultData;
                            Object providerObj = map.get("provider");
                            if (providerObj instanceof String) {
                                provider = (String) providerObj;
                            }
                            Object cachedObj = map.get("cached");
                            if (cachedObj instanceof Boolean) {
                                cached = ((Boolean) cachedObj).booleanValue();
                            }
                        }
                        Log.w("ChatTranslateAI", "OK provider=" + provider + " cached=" + cached + " sourceLang=" + translationFromFunction.getSoruceLanguage() + " resultLen=" + translationFromFunction.getTranslatedText().length());
                        return translationFromFunction;
                    }
                    Log.w("ChatTranslateAI", "Cloud Function empty result \u2192 Google fallback");
                } catch (Exception e) {
                    Log.w("ChatTranslateAI", "Cloud Function FAILED \u2192 Google fallback: " + e.getMessage());
                    // The failure is logged and recorded, then control falls through to the same
                    // direct translation used when there is no user or the result is empty.
                    CrashReporter.getInstance().recordException(e);
                }
                // The fallback may return null, and that null is passed on to onPostExecute as the
                // result.
                TranslatedText translated = TranslationHelper.translateText(this.translator, text);
                Log.w("ChatTranslateAI", "Google fallback done ok=" + (translated != null ? true : z));
                return translated;
            default:
                // Other types use only the first string, as the text to translate.
                String[] strArr2 = (String[]) objArr;
                IssLiveUtils.logDebug("Translator", "RetrieveTranslation start");
                Log.w("Translator", "RetrieveTranslation start");
                return TranslationHelper.translateText(this.translator, strArr2[0]);
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        // Runs on the main thread after doInBackground; both branches forward the result, null
        // included, to the ErrorHandler in translator.factory, drop it when no handler is set, and
        // differ only in the extra log line.
        int i = this.taskType;
        switch (i) {
            case 0:
                TranslatedText translated = (TranslatedText) obj;
                super.onPostExecute(translated);
                ErrorHandler errorHandler = (ErrorHandler) this.translator.factory;
                if (errorHandler != null) {
                    errorHandler.onTranslated(translated);
                    return;
                }
                return;
            default:
                TranslatedText translated2 = (TranslatedText) obj;
                super.onPostExecute(translated2);
                Log.w("Translator", "onPostExecute result=" + (translated2 != null ? "ok" : "null"));
                ErrorHandler errorHandler2 = (ErrorHandler) this.translator.factory;
                if (errorHandler2 != null) {
                    errorHandler2.onTranslated(translated2);
                    return;
                }
                return;
        }
    }
}
