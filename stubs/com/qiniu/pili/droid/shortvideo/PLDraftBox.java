// Part of the plain stand-in, written for this project, for the PLDroid short-video SDK: PLDraftBox, the
// drafts kept as JSON files in the app's files directory.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Drafts by tag; they outlive the process.
 */
public class PLDraftBox {

    private static PLDraftBox sInstance;
    private final File mDir;
    private final Gson mGson = new Gson();

    private PLDraftBox(Context context) {
        mDir = new File(context.getFilesDir(), "ShortVideoDrafts");
    }

    public static synchronized PLDraftBox getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PLDraftBox(context.getApplicationContext());
        }
        return sInstance;
    }

    private File fileOf(String tag) {
        return new File(mDir, tag.replaceAll("[^A-Za-z0-9_.-]", "_") + ".json");
    }

    synchronized boolean save(PLDraft draft) {
        mDir.mkdirs();
        try (OutputStream out = new FileOutputStream(fileOf(draft.tag))) {
            out.write(mGson.toJson(draft).getBytes(Charset.forName("UTF-8")));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Null when there is no draft of that tag.
     */
    public synchronized PLDraft getDraftByTag(String tag) {
        File file = fileOf(tag);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                read += in.read(bytes, read, bytes.length - read);
            }
            return mGson.fromJson(new String(bytes, Charset.forName("UTF-8")), PLDraft.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Forgets the draft, and deletes its section files when deleteFiles.
     */
    public synchronized void removeDraftByTag(String tag, boolean deleteFiles) {
        PLDraft draft = getDraftByTag(tag);
        if (draft != null && deleteFiles) {
            for (String path : draft.sectionFiles) {
                new File(path).delete();
            }
        }
        fileOf(tag).delete();
    }
}
