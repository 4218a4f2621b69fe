/*
 * Runs a small background job on an AsyncTask, chosen by taskType. Type 0 runs the first Runnable
 * it is given and logs debug lines before, during and after the run. Any other type fetches the
 * URL in the first string argument and logs whether the body was non-empty. Exceptions from the
 * fetch go to the crash reporter. doInBackground returns null in both branches, so no result
 * reaches onPostExecute.
 */
package unnamed;

import android.os.AsyncTask;

public final class UtilityAsyncTask extends AsyncTask {
    public final int taskType;

    public UtilityAsyncTask(int i) {
        this.taskType = i;
    }

    @Override // android.os.AsyncTask
    public void onPreExecute() {
        switch (this.taskType) {
            case 0:
                super.onPreExecute();
                IssLiveUtils.logDebug("AsyncTaskUtil", "onPreExecute");
                return;
            default:
                super.onPreExecute();
                return;
        }
    }

    @Override
    public void onPostExecute(Object obj) {
        switch (this.taskType) {
            case 0:
                // The cast accepts the null that doInBackground returns.
                super.onPostExecute((String) obj);
                IssLiveUtils.logDebug("AsyncTaskUtil", "finished");
                return;
            default:
                super.onPostExecute(obj);
                return;
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (this.taskType) {
            case 0:
                Runnable[] runnableArr = (Runnable[]) objArr;
                IssLiveUtils.logDebug("AsyncTaskUtil", "running");
                // A null or empty array runs nothing. Only the first Runnable runs, and any others
                // are ignored.
                if (runnableArr != null && runnableArr.length > 0) {
                    runnableArr[0].run();
                }
                return null;
            default:
                // Only the first string is used. An empty array throws inside the try, and that
                // exception is reported rather than crashing the task.
                String[] strArr = (String[]) objArr;
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append("polling... ");
                    // Logs true when the fetched body has at least one character.
                    sb.append(!HttpUtils.fetchUrl(strArr[0]).isEmpty());
                    sb.append(" ");
                    sb.append(strArr[0]);
                    IssLiveUtils.logDebug("UrlRetriever", sb.toString());
                } catch (Exception e) {
                    CrashReporter.getInstance().report(e);
                }
                return null;
        }
    }
}
