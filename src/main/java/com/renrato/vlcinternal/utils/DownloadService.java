/*
 * IntentService that downloads the file at the "url" extra into the public Downloads folder on its
 * worker thread, one intent at a time. It reports progress, completion and failure as local
 * "FileDownloaded" broadcasts; the progress and completion broadcasts carry the "id" extra so a
 * receiver can tell downloads apart. When the first connection gives no length, a second GET
 * through AndroidHttpClient is made just to read it.
 */
package com.renrato.vlcinternal.utils;

import android.app.IntentService;
import android.content.Intent;
import android.net.http.AndroidHttpClient;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.webkit.URLUtil;

import com.netfifa2018soni.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

public class DownloadService extends IntentService {

   public static final int UPDATE_PROGRESS = 8344;

   public DownloadService() {
      super("DownloadService");
   }

   @SuppressWarnings("ResultOfMethodCallIgnored")
   @Override
   protected void onHandleIntent(Intent intent) {


      String urlToDownload = intent.getStringExtra("url");
      int id = intent.getIntExtra("id", 0);
      try {
         URL url = new URL(urlToDownload);
         URLConnection connection = url.openConnection();
         // Integer.MAX_VALUE milliseconds means a slow stream effectively never times out on read.
         connection.setReadTimeout(Integer.MAX_VALUE);
         connection.connect();
         // this will be useful so that you can show a typical 0-100% progress bar
         long fileLength = connection.getContentLength();

         // getContentLength() is -1 when the server sends no length; the fallback request can fill
         // it in, and if it throws, the value stays -1.
         if (fileLength < 0) {
            AndroidHttpClient client = AndroidHttpClient.newInstance("Android");
            try {
               HttpGet getRequest = new HttpGet(urlToDownload);
               HttpResponse response = client.execute(getRequest);
               fileLength = response.getEntity().getContentLength();
               Log.e("onHandleIntent: ", "Progress >>>>>>> file lenth " + fileLength);
            } catch (Exception e) {
               e.printStackTrace();
            } finally {
               client.close();
            }
         }



         // download the file
         String destination = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";
         String fileName;

         // A guessed name that does not end in ".apk" is replaced by the app name plus ".apk"; for
         // example, "file.bin" becomes "<app_name>.apk".
         if (!URLUtil.guessFileName(urlToDownload, null, null).endsWith(".apk")) {
            fileName = getString(R.string.app_name) + ".apk";
         } else {
            fileName = URLUtil.guessFileName(urlToDownload, null, null);
         }


         destination += fileName;
         final File file = new File(destination);


         // Any earlier download with the same name is removed before writing.
         if (file.exists()) {
            file.delete();
         }

         InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);

         OutputStream output = new FileOutputStream(file);

         byte data[] = new byte[1024];
         long total = 0;
         int count;
         while ((count = input.read(data)) != -1) {
            total += count;
            Intent localIntent = new Intent("FileDownloaded");

            localIntent.putExtra("fileLength", fileLength);
            // Percentage of bytes read so far; for example, 512 bytes of 2048 gives 25. One
            // broadcast is sent per read of up to 1024 bytes.
            localIntent.putExtra("progress", (int) (total * 100 / fileLength));
            localIntent.putExtra("id", id);
            LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
            // writing data to file
            output.write(data, 0, count);
         }

         // flushing output
         output.flush();

         // closing streams
         output.close();
         input.close();
         // Completion broadcast: it carries the saved path and id but no progress, which lets
         // receivers tell it apart from progress updates.
         Intent localIntent = new Intent("FileDownloaded");
         localIntent.putExtra("path", file.getPath());
         localIntent.putExtra("id", id);
         LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);

      } catch (Exception e) {
         e.printStackTrace();
         // Any exception anywhere above ends up here, and the broadcast carries only fail=true.
         Intent localIntent = new Intent("FileDownloaded");
         localIntent.putExtra("fail", true);
         LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
      }


   }

}
