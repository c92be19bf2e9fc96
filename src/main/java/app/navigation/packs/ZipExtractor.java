/*
 * Extracts the zip file at _zipFile into _location and skips any entry whose resolved path would
 * fall outside that folder. Output paths are built by appending entry names to _location, so
 * _location must end with a separator. The constructor creates the target folder. Any exception is
 * logged and stops extraction, leaving files already written in place.
 */
package app.navigation.packs;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {
    public String _zipFile;
    public String _location;

    public ZipExtractor(String zipFile, String location) {
        _zipFile = zipFile;
        _location = location;

        // Called with "" to make sure the target folder itself exists before any entry is written.
        _dirChecker("");
    }

    public final void _dirChecker(String dir) {
        File f = new File(_location + dir);

        if(!f.isDirectory()) {
            f.mkdirs();
        }
    }

    /**
     * Checks a canonical path against the canonical target. Example: base "/a/b" gives prefix
     * "/a/b/", so "/a/b/c.png" passes, while "/a/bc/x" and "../x" (which resolves to "/a/x") fail.
     */
    private boolean isInsideLocation(String canonicalPath) throws IOException {
        String base = new File(_location).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return canonicalPath.equals(base) || canonicalPath.startsWith(prefix);
    }

    public void unzip() {
        try  {
            FileInputStream fin = new FileInputStream(_zipFile);
            ZipInputStream zin = new ZipInputStream(fin);
            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {
                // Canonical resolution removes ".." and symlinks before the check, so crafted
                // entry names cannot write above _location.
                String canonicalPath = new File(_location, ze.getName()).getCanonicalPath();
                if (isInsideLocation(canonicalPath)) {
                    if(ze.isDirectory()) {
                        _dirChecker(ze.getName());
                    } else {
                        // Parent folders are made here too, for archives without directory entries.
                        new File(_location + ze.getName()).getParentFile().mkdirs();
                        FileOutputStream fout = new FileOutputStream(_location + ze.getName());
                        // Entry data is copied in 8 KB chunks until read returns -1, which is the
                        // end of the current entry, not the end of the archive.
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = zin.read(buffer)) != -1) {
                            fout.write(buffer, 0, len);
                        }
                        fout.close();
                    }

                    zin.closeEntry();
                }
            }
            zin.close();
        } catch(Exception e) {
            // An error stops extraction at the failing entry, and the remaining entries are not
            // extracted.
            Log.e("Decompress", "unzip", e);
        }

    }
}
