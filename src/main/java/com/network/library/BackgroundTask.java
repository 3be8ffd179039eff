/*
 * Runs a list of RequestCreator objects on an AsyncTask. onPreExecute reports onStart and
 * schedules an optional progress dialog. doInBackground sleeps for startDelay and then sends each
 * request in turn, publishing each parsed result. onProgressUpdate hands each result to its
 * creator on the main thread, and onPostExecute reports the outcome. The shared finished flag ends
 * every path: once cancelRequests or onPostExecute sets it, later results and a second completion
 * report are ignored. init and the dialog setters only take effect if called before execute, since
 * onPreExecute and doInBackground read their values.
 */
package com.network.library;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.network.library.error.ApiException;
import com.network.library.error.NetworkException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends its requests one after another off the main thread and reports to one RequestCallback:
 * onStart, then onSuccess or onError(message, code), then onComplete. Requests may be added while
 * it runs.
 */
public class BackgroundTask extends AsyncTask<String, Object, Exception> {

    private static final String TAG = "BackgroundTask";

    private interface Report {
        void to(RequestCallback callback) throws Exception;
    }

    private final NetworkManager manager;
    private final Context context;
    private final boolean cancelOnDestroy;
    /**
     * A copy-on-write list lets addRequest append while doInBackground indexes it; the loop
     * rereads size, so a request added mid-run is still sent.
     */
    private final List<RequestCreator> requests = new CopyOnWriteArrayList<RequestCreator>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RequestCallback callback;
    private String noConnectionMessage, serverErrorMessage, cancelMessage, connectionErrorMessage;
    private int startDelay;
    private String dialogMessage;
    private int dialogTheme, dialogDelay;
    boolean mCancelableDialog;
    private ProgressDialog dialog;
    /**
     * Posted with dialogDelay, and skipped if the task ended before the delay ran out.
     */
    private final Runnable showDialog = () -> {
        if (!isFinished()) dialog.show();
    };
    /**
     * Holds the last exception thrown by a creator's onResult. Later results are still delivered,
     * and onPostExecute reports this exception when the transfer itself succeeded.
     */
    private Exception resultFailure;
    private volatile boolean finished;
    /**
     * delivering is true only while onResult runs, and delivered counts the results handed over;
     * cancelRequests uses both to decide whether a cancel error is owed.
     */
    private boolean delivering;
    private int delivered;

    BackgroundTask(NetworkManager manager, Context context, boolean cancelOnDestroy) {
        this.manager = manager;
        this.context = context;
        this.cancelOnDestroy = cancelOnDestroy;
    }

    /**
     * The messages reported for: no connection, a server error or unreadable response, a cancel,
     * a failed transfer; then the pause in ms before the first request.
     */
    public void init(String noConnectionMessage, String serverErrorMessage, String cancelMessage,
                     String connectionErrorMessage, int startDelay) {
        this.noConnectionMessage = noConnectionMessage;
        this.serverErrorMessage = serverErrorMessage;
        this.cancelMessage = cancelMessage;
        this.connectionErrorMessage = connectionErrorMessage;
        this.startDelay = startDelay;
    }

    /**
     * Shows a progress dialog with the message while the task runs; theme 0 is the default one.
     */
    public void setDialog(String message, int theme) {
        dialogMessage = message;
        dialogTheme = theme;
    }

    /**
     * The dialog appears only after this many ms, so a quick task shows none.
     */
    public void setDelay(int delay) {
        dialogDelay = delay;
    }

    /**
     * A cancelable dialog cancels the task on Back.
     */
    public void setDialogCancelable(boolean cancelable) {
        mCancelableDialog = cancelable;
    }

    public void setNetworkManagerCallbacks(RequestCallback callback) {
        this.callback = callback;
    }

    public void addRequest(RequestCreator request) {
        request.setBackgroundTask(this);
        requests.add(request);
    }

    public Context getContext() {
        return context;
    }

    public boolean isCancelOnDestroy() {
        return cancelOnDestroy;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Stops the task: no further request is sent and no result is handed on; the callback gets
     * onError with the cancel message, then onComplete. A task cancelled from inside a result, or
     * after all its results, reports no error.
     */
    public void cancelRequests() {
        if (finished) return;
        // cancel(true) interrupts the worker's sleep or blocked read, and AsyncTask then skips
        // onPostExecute, so the reports must be made here.
        cancel(true);
        finish();
        // Example: with three requests and one delivered, a cancel from a button sees 1 < 3 and
        // sends onError(cancelMessage, null). A cancel made inside onResult, or after all three
        // results, sends no error.
        if (!delivering && delivered < requests.size()) report(c -> c.onError(cancelMessage, null));
        report(RequestCallback::onComplete);
    }

    void onDismissDialog() {
        handler.removeCallbacks(showDialog);
        // Removing the pending show first keeps a delayed dialog from appearing after dismissal.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public String convertInputStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(inputStream, out);
        return out.toString("UTF-8");
    }

    @Override
    protected void onPreExecute() {
        // onStart fires before any dialog exists, and the dialog needs an Activity context, so
        // from any other context no dialog is shown.
        report(RequestCallback::onStart);
        if (dialogMessage != null && context instanceof Activity) {
            dialog = new ProgressDialog(context, dialogTheme);
            dialog.setMessage(dialogMessage);
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new CancelKeyListener(this));
            handler.postDelayed(showDialog, dialogDelay);
        }
    }

    @Override
    protected Exception doInBackground(String... params) {
        try {
            Thread.sleep(startDelay);
            for (int i = 0; i < requests.size() && !isCancelled(); i++) {
                RequestCreator request = requests.get(i);
                // The request is sent on the worker thread, but its result goes through
                // publishProgress so onResult runs on the main thread, in request order.
                publishProgress(request, send(request));
            }
            return null;
        } catch (Exception e) {
            // The first failing request ends the loop, so the requests after it are never sent.
            return e;
        }
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        // Results published before a cancel may still arrive; this drops them.
        if (finished) return;
        delivering = true;
        try {
            ((RequestCreator) values[0]).onResult(values[1]);
        } catch (Exception e) {
            // Catching keeps the remaining results flowing, and finally counts this result as
            // delivered even when onResult threw.
            resultFailure = e;
        } finally {
            delivering = false;
            delivered++;
        }
    }

    @Override
    protected void onPostExecute(Exception error) {
        // Skipped if cancelRequests already finished the task, so the callback never gets two
        // onComplete calls.
        if (finished) return;
        finish();
        // A transfer error takes precedence over a result error; for example, a failed second
        // request reports its exception even if the first onResult threw.
        Exception failure = error != null ? error : resultFailure;
        if (failure == null) {
            report(RequestCallback::onSuccess);
        } else {
            DebugLog.log(TAG, "request failed: " + failure);
            // NetworkException carries the HTTP status as its message, e.g. "404" from send, which
            // becomes the code.
            String code = failure instanceof ApiException ? ((ApiException) failure).getCode()
                    : failure instanceof NetworkException ? failure.getMessage() : null;
            report(c -> c.onError(messageOf(failure), code));
        }
        report(RequestCallback::onComplete);
    }

    private void finish() {
        finished = true;
        manager.tasks.remove(this);
        onDismissDialog();
    }

    private String messageOf(Exception failure) {
        if (failure instanceof ApiException) return failure.getMessage();
        // UnknownHostException and ConnectException are IOExceptions, so they must be tested
        // before the general IOException case.
        if (failure instanceof UnknownHostException || failure instanceof ConnectException) return noConnectionMessage;
        if (failure instanceof IOException) return connectionErrorMessage;
        return serverErrorMessage;
    }

    private void report(Report report) {
        // Callback exceptions are logged and swallowed, so a failing onStart doesn't stop the task
        // and a failing onError still lets onComplete run.
        if (callback == null) return;
        try {
            report.to(callback);
        } catch (Exception e) {
            DebugLog.log(TAG, "callback failed: " + e);
        }
    }

    /**
     * Sends the request, again after a failed connection or transfer up to its retry count, and
     * parses the response; an HTTP error status fails with its number as the code.
     */
    private Object send(RequestCreator request) throws Exception {
        // Params, multipart fields, headers, method and URL are built once and reused by every
        // retry.
        TypedParams params = new TypedParams();
        request.onCreateRequestParams(params);
        ObjectParams multipart = new ObjectParams();
        request.onCreateMultipartRequestParams(multipart);
        StringParams headers = new StringParams();
        request.onCreateRequestHeaders(headers);
        String method = request.onCreateRequestMethod();
        URL url = new URL(request.onCreateUrl());
        // Example: a retry count of 2 allows attempts 0, 1 and 2, and the IOException from attempt
        // 2 is rethrown.
        for (int attempt = 0; ; attempt++) {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setRequestMethod(method);
                for (Map.Entry<String, String> header : headers.getValues().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                if (!HttpMethod.METHOD_GET.equals(method)) writeBody(connection, params, multipart);
                int status = connection.getResponseCode();
                if (status >= 400) throw new NetworkException(String.valueOf(status));
                try (InputStream in = connection.getInputStream()) {
                    return request.onDownloadSuccess(in);
                }
            } catch (IOException e) {
                // A cancelled task stops retrying at once. Only IOExceptions reach this catch; any
                // other exception leaves on the first attempt.
                if (attempt >= request.onCreateRetryCount() || isCancelled()) throw e;
                DebugLog.log(TAG, "retrying " + url + ": " + e);
            } finally {
                // Every attempt disconnects its own connection, including after a successful
                // return.
                connection.disconnect();
            }
        }
    }

    private static void writeBody(HttpURLConnection connection, TypedParams params, ObjectParams multipart)
            throws IOException {
        connection.setDoOutput(true);
        // Without multipart fields the params are sent as a URL-encoded form; if there are any,
        // params and multipart fields share one multipart body.
        if (multipart.getParams().isEmpty()) {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> param : params.getParams().entrySet()) {
                if (body.length() > 0) body.append('&');
                // A null value is sent as an empty one, e.g. key name becomes "name=".
                String value = param.getValue() == null ? "" : param.getValue();
                body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            return;
        }
        String boundary = "--------" + Long.toHexString(System.nanoTime());
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        Map<String, Object> fields = new LinkedHashMap<String, Object>(params.getParams());
        // Multipart fields are added after params, so a name present in both keeps its params
        // position but takes the multipart value.
        fields.putAll(multipart.getParams());
        try (OutputStream out = connection.getOutputStream()) {
            for (Map.Entry<String, Object> field : fields.entrySet()) {
                String part = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey() + "\"";
                // Files are streamed with their file name and an octet-stream type; any other
                // value is written as its string form.
                if (field.getValue() instanceof File) {
                    File file = (File) field.getValue();
                    out.write((part + "; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    try (InputStream in = new FileInputStream(file)) {
                        copy(in, out);
                    }
                } else {
                    out.write((part + "\r\n\r\n" + (field.getValue() == null ? "" : field.getValue())).getBytes("UTF-8"));
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1, and closes neither stream.
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
