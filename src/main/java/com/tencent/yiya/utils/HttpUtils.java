/*
 * Wraps two HTTP paths. downloadBitmap fetches an image URL through HttpURLConnection into a
 * temporary file and decodes it with the image cache's decoder. buildMultipartPost and executePost
 * together send a byte body with Apache HttpClient and return the response bytes. The methods
 * share no state, and each call opens and releases its own connection or client.
 */
package com.tencent.yiya.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import com.tencent.tms.qube.memory.ImageCache;
import com.tencent.tms.qube.memory.ImageKeys;
import com.tencent.tms.qube.memory.ImageParams;
import com.tencent.tms.qube.util.FileUtils;

import qrom.component.log.QRomLog;

public final class HttpUtils
{

    /**
     * The temporary file is named by ImageKeys.toFileName of the URL, inside the given folder.
     * Returns null on any IOException; other exceptions propagate after the finally block runs.
     */
    public static Bitmap downloadBitmap(File file, ImageParams imageparams)
    {
        HttpURLConnection httpurlconnection = null;
        OutputStream outputstream = null;
        InputStream inputstream = null;
        Bitmap bitmap = null;
        File file1 = null;
        try
        {
            httpurlconnection = (HttpURLConnection)(new URL(imageparams.url)).openConnection();
            inputstream = httpurlconnection.getInputStream();
            String s = ImageKeys.toFileName(imageparams.url);
            file1 = new File(file, s);
            outputstream = new FileOutputStream(file1);
            bitmap = null;
            // Copies the body in 8 KB chunks until read returns -1 at the end of the stream.
            byte abyte0[] = new byte[8192];
            while (true)
            {
                int i = inputstream.read(abyte0);
                if (i == -1)
                {
                    break;
                }
                outputstream.write(abyte0, 0, i);
            }
            // the download is only a temporary file for decoding
            bitmap = ImageCache.decodeFile(file1.getAbsolutePath(), imageparams);
            // imageparams is passed to the decoder along with the path. The file is deleted right
            // after decoding, so nothing stays in the folder after a successful download.
            file1.delete();
        }
        catch (IOException ioexception)
        {
            QRomLog.e("HttpUtil", (new StringBuilder("Error in downloadBitmap - ")).append(ioexception).toString());
            // A partly written file is deleted on failure. file1 is null only when the failure
            // came before the file was named.
            if (file1 != null)
            {
                file1.delete();
            }
        }
        finally
        {
            if (httpurlconnection != null)
            {
                httpurlconnection.disconnect();
            }
            // Runs whether or not the download succeeded.
            FileUtils.closeStreams(inputstream, outputstream);
        }
        return bitmap;
    }

    public static HttpPost buildMultipartPost(String s, byte abyte0[], Header... aheader)
    {
        HttpPost httppost = new HttpPost(s);
        // Caller headers are set first, and Content-Type is then added after them.
        httppost.setHeaders(aheader);
        httppost.addHeader("Content-Type", "application/multipart-formdata");
        httppost.setEntity(new ByteArrayEntity(abyte0));
        return httppost;
    }

    public static byte[] executePost(HttpPost httppost, HttpHost httphost) throws IOException
    {
        HttpParams httpparams = new BasicHttpParams();
        // Connect and read timeouts are both 15 seconds.
        HttpConnectionParams.setConnectionTimeout(httpparams, 15000);
        HttpConnectionParams.setSoTimeout(httpparams, 15000);
        if (httphost != null)
        {
            // This parameter name is HttpClient's default-proxy route setting. A null host leaves
            // the connection direct.
            httpparams.setParameter("http.route.default-proxy", httphost);
        }
        DefaultHttpClient defaulthttpclient = new DefaultHttpClient(httpparams);
        try
        {
            HttpResponse httpresponse = defaulthttpclient.execute(httppost);
            // Returns the body only for status 200 with an entity. Any other status, or a missing
            // entity, yields null, while IOExceptions propagate to the caller.
            if (httpresponse.getStatusLine().getStatusCode() == 200)
            {
                HttpEntity httpentity = httpresponse.getEntity();
                if (httpentity != null)
                {
                    return EntityUtils.toByteArray(httpentity);
                }
            }
            return null;
        }
        finally
        {
            // Each call builds its own client, so shutting down its connection manager here
            // releases the connection on every exit path.
            defaulthttpclient.getConnectionManager().shutdown();
        }
    }
}
