/*
 * Starts a system DownloadManager download for a URL, shows a modal progress dialog that a timer
 * refreshes once a second from the download's row, and opens the finished file with an outside
 * app. downloadFile registers a broadcast receiver and stores the enqueued id in reference. The
 * receiver ignores broadcasts whose id differs, then unregisters itself and looks the row up
 * again. On success it passes the local URI and MIME type to the overload that builds the view
 * intent. The activity given to the constructor is used for the receiver, the dialog, UI-thread
 * posting and the FileProvider lookup.
 */
package com.britetro.appmarket;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import u2beu1d54u5d9u2c8u2bbu2bf.u2cbu1d4eu5d9u2bbu2cfu1d4e.ufe73u2bbu2cau2c6u1d4eu2ca.ufe76u2cbu2cbufe76u1d35.u2cbu2cbu1d4eu2c8u2c8u2c6.u2bcu1d35u640u2bdu2bcu2d1.StringDecoder;

public class DownloadTask {

    /**
     * Receives the receiver registration and owns the dialog, so the same activity must be alive
     * from downloadFile until the completion broadcast arrives.
     */
    private Activity activity;
    /**
     * Id returned by enqueue, read by both the timer task and the receiver; each downloadFile call
     * on the same instance overwrites it, so only the latest download is matched.
     */
    private long reference;
    public DownloadTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns silently on a null or empty URL; the decoded message serves both as the notification
     * title and as the file name under the public Downloads directory.
     */
    public void downloadFile(String url) {
        String message =StringDecoder.unscramble("ScKit-83005c75075210c20ec930b8c6812a4e","ScKit-972116c93187175f");
        if(url != null){
            if(url.isEmpty()){
                return;
            }
        }else
            return;

        try {

            Uri uri = Uri.parse(url);

            // Registering before enqueue means no completion broadcast for this download can be
            // sent before the receiver exists.
            activity.registerReceiver(attachmentDownloadCompleteReceive, new IntentFilter(StringDecoder.unscramble("ScKit-e50f826e9b148d8a60697a6f3004726741155b95913f50af46aee88478fd2cba6b5aad54d6a70363537d326e6e442863","ScKit-972116c93187175f")));

            DownloadManager.Request request = new DownloadManager.Request(uri);
            // getMimeType returns null when the URL has no extension MimeTypeMap knows, and that
            // null is what gets set here.
            request.setMimeType(getMimeType(uri.toString()));
            request.setTitle(message);
            request.setDescription(StringDecoder.unscramble("ScKit-301d3bfa603917aab320fa48bc3b6e7147bf49a9a5da49698a00f7a8b77d81dd","ScKit-972116c93187175f"));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, message);

            final DownloadManager dm = (DownloadManager) activity.getSystemService(StringDecoder.unscramble("ScKit-b92dcefdc1f999d0a63c9e4b914fdc78","ScKit-972116c93187175f"));
            // The id from enqueue identifies this download in every later query and broadcast
            // check.
            reference = dm.enqueue(request);


            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            View dialogView = activity.getLayoutInflater().inflate(R.layout.progress, null);
            final ProgressBar loader = dialogView.findViewById(R.id.loader);

            final TextView loadingMsg = dialogView.findViewById(R.id.loading_msg);


            builder.setView(dialogView);
            final AlertDialog dialog = builder.create();

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));

            dialog.show();

            // Delay 0 and period 1000 make the first poll run at once and then once per second, on
            // the Timer's own background thread rather than the UI thread.
            final Timer t = new Timer();
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    DownloadManager.Query query =
                            new DownloadManager.Query();
                    // Filtering by the stored id makes the cursor hold at most this download's
                    // row.
                    query.setFilterById(reference);
                    Cursor cursor = dm.query(query);
                    if (cursor.moveToFirst()) {
                        int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(StringDecoder.unscramble("ScKit-c1a80069ed110cddc39857003e5a40af","ScKit-c6c737a0cc7c2189")));
                        int bytes_total = cursor.getInt(cursor.getColumnIndex(StringDecoder.unscramble("ScKit-70bd116a8e7bd79f3a942eee733509dc","ScKit-c6c737a0cc7c2189")));
                        int status = cursor.getInt(cursor.getColumnIndex(StringDecoder.unscramble("ScKit-8cb9ada7f5bf7eabbe60394a7abd3b5a","ScKit-9b3c874b118f3993")));
                        cursor.close();


                        final DecimalFormat df = new DecimalFormat(StringDecoder.unscramble("ScKit-09c65e116e5f755c52072bb234a99e81","ScKit-c6c737a0cc7c2189"));
                        //gets the data repetitively at the interval specified
                        final float dl_progress = bytes_downloaded * 100.0F / bytes_total;
                        // Polling stops once progress passes 99.9 or the status is successful or
                        // failed; the UI update below still runs once more, so the final value is
                        // shown.
                        if (dl_progress > 99.9 || status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                            t.cancel();
                            dialog.dismiss();
                        }

                        // The TimerTask runs off the main thread, so the text and bar are changed
                        // through runOnUiThread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingMsg.setText(String.format(StringDecoder.unscramble("ScKit-721c9d3a24c543da4be5bf64d01e2a27","ScKit-72ccd1a1c9d8a365"),df.format(dl_progress)));
                                loader.setProgress((int) dl_progress);

                            }
                        });

                    } else {
                        // No row for the id, for example when the download was removed, so polling
                        // ends and the dialog closes.
                        cursor.close();
                        t.cancel();
                        dialog.dismiss();
                    }
                }
            }, 0, 1000);
        }
        catch (IllegalStateException e){
            // setDestinationInExternalPublicDir throws IllegalStateException when the external
            // directory cannot be used; that case ends in a short toast and no download starts.
            Toast.makeText(activity, StringDecoder.unscramble("ScKit-0d0565096f83da57a01ef30ae7e26aa90a9db2fd0da3eecbb17ae51560c29aa854ff5fe3ae3c20b38d3f5b3e41d3a30d","ScKit-972116c93187175f"), Toast.LENGTH_SHORT).show();
        }

    }
    // getting mime type
    private String getMimeType(String url) {
        // The extension comes from the URL via MimeTypeMap, e.g. a URL ending in file.pdf gives
        // pdf and whatever type the platform maps to it; a null result means no mapping.
        String mimeType = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimeType = mime.getMimeTypeFromExtension(extension);
        }
        return mimeType;
    }

    /**
     * Opens the file only when the row exists, its status is successful and its local URI is
     * non-null; the cursor is closed whether or not a row was found.
     */
    private void openDownloadedAttachment(final Context context, final long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(StringDecoder.unscramble("ScKit-f0bf0cd2b8ec84bd19a9aff2e8c3dba6","ScKit-9b3c874b118f3993"));
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int downloadStatus = cursor.getInt(cursor.getColumnIndex(StringDecoder.unscramble("ScKit-8cb9ada7f5bf7eabbe60394a7abd3b5a","ScKit-9b3c874b118f3993")));
            String downloadLocalUri = cursor.getString(cursor.getColumnIndex(StringDecoder.unscramble("ScKit-2b443c8a9e7e94c26005c952e78179f4","ScKit-9b3c874b118f3993")));
            String downloadMimeType = cursor.getString(cursor.getColumnIndex(StringDecoder.unscramble("ScKit-cdc1068809624704e1e958c2eb8a9538","ScKit-9b3c874b118f3993")));
            if ((downloadStatus == DownloadManager.STATUS_SUCCESSFUL) && downloadLocalUri != null) {
                openDownloadedAttachment(context, Uri.parse(downloadLocalUri), downloadMimeType);
            }
        }
        cursor.close();
    }

    /**
     * Anonymous receiver held in a field so that it can unregister itself by reference once its
     * own download finishes.
     */
    private BroadcastReceiver attachmentDownloadCompleteReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (StringDecoder.unscramble("ScKit-c10cf9a68ef4df575a2be8c073d0d3fad0cf56d03e01a25231ac27d654c9982d680ccaddc22ff241f75a0ceb4c667c91","ScKit-3b090fbfa07cc458").equals(action)) {
                // A broadcast without the id extra yields 0, which then fails the comparison with
                // reference.
                long downloadId = intent.getLongExtra(
                        StringDecoder.unscramble("ScKit-86a3565226bc1aa7f9dc731a8a6ab395c2563319cb8a836a3629decb44586142","ScKit-3b090fbfa07cc458"), 0);
                // Broadcasts for other downloads return early and leave the receiver registered.
                if (downloadId != reference) {
                    return;
                }
                // Unregistering before opening stops later broadcasts from reaching this receiver,
                // so one registration opens at most one file.
                activity.unregisterReceiver(this);
                openDownloadedAttachment(context, downloadId);
                Log.e(StringDecoder.unscramble("ScKit-e898be6971cb40a23a9a769aa286f428","ScKit-3b090fbfa07cc458") ,StringDecoder.unscramble("ScKit-5bfa911bf276285fa97c4446c200a739","ScKit-3b090fbfa07cc458") );

                }


        }
    };

    /**
     * On API 24 and above, a URI whose scheme equals the decoded string is turned into a content
     * URI through FileProvider; the authority is the package name plus a decoded suffix and must
     * match a FileProvider the app declares.
     */
    private void openDownloadedAttachment(final Context context, Uri attachmentUri, final String attachmentMimeType) {
        if(attachmentUri!=null) {
            // Get Content Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    && StringDecoder.unscramble("ScKit-8faa118a9cd4ad41f2233a0deba8e53b","ScKit-9b3c874b118f3993").equals(attachmentUri.getScheme())) {
                // Convert it to a content Uri via FileProvider.
                File file = new File(attachmentUri.getPath());
                attachmentUri = FileProvider.getUriForFile( activity, context.getApplicationContext().getPackageName()+
                        StringDecoder.unscramble("ScKit-cd8c7e0cc837a80ed62ab2b2efb1f187","ScKit-9b3c874b118f3993"), file);
            }

            Intent openAttachmentIntent = new Intent(
                    StringDecoder.unscramble("ScKit-d9cff44d1e041c441ff6e52201f4795b837b98d6db994cc15aa047c792d2f569","ScKit-9b3c874b118f3993"));
            openAttachmentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // On API 24 and above the downloaded MIME type is used with a read grant; below it a
            // fixed decoded type is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                openAttachmentIntent.setDataAndType(attachmentUri, attachmentMimeType);
                openAttachmentIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                openAttachmentIntent.setDataAndType(attachmentUri,
                        StringDecoder.unscramble("ScKit-89427b32a27720dc4e196808989359c49807f3d496145d9bc16513c3bd311588444c28e92d2f5009b00ddb3d5f45d0c0","ScKit-9b3c874b118f3993"));
            }
            try {
                // ActivityNotFoundException, when no app handles the intent, is logged and shown
                // as a long toast instead of crashing.
                context.startActivity(openAttachmentIntent);
            } catch (ActivityNotFoundException e) {
                Log.e(StringDecoder.unscramble("ScKit-762239aee9126969b075df72783888b386163ce4a2a70f33597dd6c3346eaa16","ScKit-9b3c874b118f3993") ,e.getLocalizedMessage());
                Toast.makeText(context, context.getString(R.string.unable_to_open_file), Toast.LENGTH_LONG).show();
            }
}}}
