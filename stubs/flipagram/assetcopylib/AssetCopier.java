/*
 * Stand-in for the flipagram asset-copy library, which no registry here serves: it copies an
 * asset file, or an asset folder's contents with its sub-folders, into a folder on storage, and on
 * request hands each written file to the media scanner.
 */
package flipagram.assetcopylib;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopier {

    private final Context context;
    private boolean scanning;

    public AssetCopier(Context context) {
        this.context = context;
    }

    public AssetCopier withFileScanning() {
        scanning = true;
        return this;
    }

    public void copy(String assetPath, File destDir) throws IOException {
        // a folder's contents go straight into destDir, a file (or a missing asset, which open()
        // reports) under its own name
        copyInto(assetPath, isFolder(assetPath)
                ? destDir : new File(destDir, new File(assetPath).getName()));
    }

    private boolean isFolder(String assetPath) throws IOException {
        String[] names = context.getAssets().list(assetPath);
        return names != null && names.length > 0;
    }

    private void copyInto(String assetPath, File target) throws IOException {
        if (isFolder(assetPath)) {
            target.mkdirs();
            for (String name : context.getAssets().list(assetPath)) {
                copyInto(assetPath + "/" + name, new File(target, name));
            }
            return;
        }
        InputStream in = context.getAssets().open(assetPath);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        if (scanning) {
            MediaScannerConnection.scanFile(context, new String[]{target.getPath()}, null, null);
        }
    }
}
