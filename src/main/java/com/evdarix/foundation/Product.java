/*
 * Describes one product from a manifest and gives access to its files, decrypted through the
 * native layer. Its location is the manifest directory plus href. Its key file is either a blob
 * set through setBlob or the manifest's key attribute resolved in that directory.
 * openEncryptedInputStream passes that key path and the context's app and usr bytes to
 * FoundationInputStream, which obtains the driver here once and reuses it for this product.
 */
package com.evdarix.foundation;

import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.UUID;

public class Product {

    public ContentManifest manifest;
    public String          href;
    public Uri             uri;

    public String          readerName;
    public String          readerVersion;
    public String          contentType;

    public boolean         encrypted;
    public String          key;
    public String          blobPath;

    public FoundationContext            context;
    public String          title;
    public String          subTitle;

    /**
     * -1 marks that no driver has been obtained yet.
     */
    public long		    driverHandle = -1;

    public Product(        ContentManifest manifest,
                           String          href,
                           String          readerName,
                           String          readerVersion,
                           String          productType,
                           Boolean         encrypted,
                           String          key,
                           FoundationContext context,
                           String          title,
                           String          subTitle){

        this.manifest         = manifest;
        this.href             = href;
        this.uri             = Uri.withAppendedPath(manifest.getPath(), href);
        this.readerName       = readerName;
        this.readerVersion    = readerVersion;
        this.contentType      = productType;
        this.encrypted        = encrypted;

        this.key              = key;
        this.blobPath         = null;

        this.context            = context;
        this.title              = title;
        this.subTitle           = subTitle;
    }

    public final String getKeyPath() {

        // A blob set through setBlob takes precedence over the manifest key. Otherwise, key
        // "k.bin" in a manifest at /data/rel resolves to /data/rel/k.bin. Without either, null is
        // returned.
        if(blobPath != null)
            return blobPath;
        else if(key != null)
            return manifest.getPath().getPath() + "/" + key;
        else
            return null;
    }

    public String getContentType() {
        return contentType;
    }

    public long getDriver(String blobPath, String keyPath, byte[] app, byte[] usr) {

        // The driver is created on the first call only; later calls return the same handle even if
        // the key path, app or usr passed in differ.
        if(driverHandle == -1)
            driverHandle = CLayer.mlu_get_or_create_driver(keyPath, app, usr);

        return driverHandle;
    }

    public String getHref() {
        return href;
    }

    public ContentManifest getManifest() {
        return manifest;
    }

    public String getPath(String file) {
        return this.getUri().getPath() + "/" + file;
    }

    public String getReaderName() {
        return readerName;
    }

    public String getReaderVersion() {
        return readerVersion;
    }

    /**
     * openEncryptedInputStream returns null on failure and readAll turns that into "", so a
     * missing or unreadable file gives an empty string here rather than null.
     */
    public String getStringFromEncryptedFile(String file)   {

        try	{

            return readAll(openEncryptedInputStream(file));

        } catch (Exception e){

            Log.e("MLFoundation", e.toString(), e);
            return null;
        }
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean needsBlob() {

        // A blob is needed only for encrypted products whose manifest key is absent or whose key
        // file does not exist in the manifest directory.
        return encrypted && (key == null || !(new File(manifest.getPath().getPath() + "/" + key).exists()));
    }

    public InputStream openEncryptedInputStream(String file)    {

        try	{
            // Exceptions from opening are logged and turned into a null return, so callers must
            // check for null.
            return new FoundationInputStream(this, uri.getPath() + "/" + file, getKeyPath(), context.getApp(), context.getUsr());
        }
        catch (Exception e) {

            Log.e("MLFoundation", e.toString(), e);
            return null;
        }
    }

    public void setBlob(String blob)	{

        // The random UUID keeps each copy's file name distinct within the manifest directory.
        String blobDestPath = manifest.getPath().getPath() + "/tmpkey" + UUID.randomUUID().toString() + ".blob";

        try	{
            Log.w("MLStandaloneApp", "COPY KEY FROM " + blob + " TO " + blobDestPath);

            File src = new File(blob);
            File dst = new File(blobDestPath);

            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dst);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();

            // blobPath points to the source file given, not to the copy, and the catch below sets
            // it the same way when copying fails.
            blobPath = blob;
        }		catch (Throwable t)	{
            Log.e("MLFoundation", "Error when copying temporary key.");
            blobPath = blob;
        }
    }

    public void setBlobIfNeeded(String blob)	{

        if(needsBlob())
            setBlob(blob);
    }

    /**
     * Returns the same value as getUri.
     */
    public Uri getPath() {
        return uri;
    }

    public final String readAll(final InputStream stream) {

        // A null stream yields "" without any reading.
        if(stream != null) {

            try {

                final Writer    writer = new StringWriter();
                final char[]    buffer = new char[1024];

                try	{

                    // Decodes the stream as UTF-8 in 1024-character chunks. The finally closes the
                    // stream even if decoding fails, and any error is logged, after which "" is
                    // returned.
                    final Reader reader = new InputStreamReader(stream, "UTF-8");

                    int n;
                    while ((n = reader.read(buffer)) != -1)
                        writer.write(buffer, 0, n);
                }
                finally
                {
                    stream.close();
                }

                return writer.toString();
            }
            catch(Exception e) {

                Log.e("MLFoundation", e.toString(), e);
            }
        }
        return "";
    }

    /**
     * setKey and setKeyIfNeeded forward to the blob methods, so a key set this way is copied and
     * then used as blobPath.
     */
    public void setKey(String key) {
        setBlob(key);
    }

    public void setKeyIfNeeded(String key) {
        setBlobIfNeeded(key);
    }
}
