package com.eldatro.schoolfox.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.format.Formatter;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Where attachments live on the device, and copying and saving them. The layout is the one of
 * FileHelper: message files in &lt;external cache&gt;/files/&lt;messageId&gt;, picked files in
 * &lt;external cache&gt;/temp. Saved copies go to the public Downloads folder, under "SchoolFox".
 */
public final class FileUtils {

    private static final String FILES_DIR = "/files";
    private static final String DISCUSSIONS_DIR = "/discussions";
    private static final String FOX_DRIVE_DIR = "/foxdrive";
    private static final String SIGNATURES_DIR = "/signatures";
    private static final String TEMP_FILES_DIR = "/temp/";
    private static final String NO_MEDIA = ".nomedia";
    private static final String PUBLIC_FOLDER = "SchoolFox";
    private static final int BUFFER_SIZE = 8 * 1024;

    private FileUtils() {
    }

    /**
     * Copies everything and closes both streams, also when copying fails.
     */
    public static void copyStream(@Nullable InputStream input, OutputStream output) throws IOException {
        try {
            if (input == null) {
                throw new IOException("No input stream");
            }
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
        } finally {
            closeQuietly(input);
            closeQuietly(output);
        }
    }

    /**
     * Deletes a file, or a folder with everything in it. A missing file is left alone.
     */
    public static boolean deleteRecursively(@Nullable File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    /**
     * The folder for files picked or photographed before they are sent, created if missing.
     */
    public static File getTempFolder(Context context) {
        File dir = new File(getCacheRoot(context), TEMP_FILES_DIR);
        dir.mkdirs();
        return dir;
    }

    /**
     * A new, empty file with the given name in the temp folder.
     */
    public static File getTempFile(Context context, String fileName) throws IOException {
        File dir = getTempFolder(context);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, fileName);
        if (file.exists()) {
            file.delete();
        }
        if (!file.createNewFile()) {
            throw new IOException("Cannot create " + file);
        }
        return file;
    }

    /**
     * Copies a file into the temp folder under the given name and returns the copy's path; null
     * when the copy fails.
     */
    @Nullable
    public static String copyFileToTempFolder(Context context, @Nullable String path, @Nullable String name) {
        if (path == null) {
            return null;
        }
        File source = new File(path);
        try {
            String fileName = name == null || name.isEmpty() ? source.getName() : new File(name).getName();
            if (new File(getTempFolder(context), fileName).getCanonicalPath().equals(source.getCanonicalPath())) {
                return source.getPath();
            }
            File target = getTempFile(context, fileName);
            copyStream(new FileInputStream(source), new FileOutputStream(target));
            return target.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * &lt;external cache&gt;/files/&lt;messageId&gt;, created when missing; null without external cache.
     */
    @Nullable
    public static File getMessageDir(Context context, String messageId) {
        File filesDir = getFilesDir(context);
        return filesDir == null ? null : makeDir(new File(filesDir, messageId));
    }

    @Nullable
    public static File getDiscussionDir(Context context, String discussionId) {
        File filesDir = getFilesDir(context);
        return filesDir == null ? null : makeDir(new File(filesDir.getPath() + DISCUSSIONS_DIR, discussionId));
    }

    @Nullable
    public static File getFoxDriveDir(Context context, String classId) {
        File filesDir = getFilesDir(context);
        return filesDir == null ? null : makeDir(new File(filesDir.getPath() + FOX_DRIVE_DIR, classId));
    }

    /**
     * Paths of everything in the message's folder.
     */
    public static List<String> getFilesForMessage(Context context, String messageId) {
        return paths(listFiles(getMessageDir(context, messageId)));
    }

    public static List<File> getAttachmentFilesForMessage(Context context, String messageId) {
        return listFiles(getMessageDir(context, messageId));
    }

    public static List<String> getFilesForDiscussion(Context context, String discussionId) {
        return paths(listFiles(getDiscussionDir(context, discussionId)));
    }

    /**
     * Copies the file into the public Downloads/SchoolFox folder under its own name.
     */
    public static boolean saveFile(Context context, @Nullable String path) {
        return path != null && saveFile(context, path, new File(path).getName());
    }

    /**
     * Copies the file into the public Downloads/SchoolFox folder under the given name; false when
     * it could not be copied.
     */
    public static boolean saveFile(Context context, @Nullable String path, @Nullable String name) {
        if (path == null) {
            return false;
        }
        File source = new File(path);
        if (!source.isFile()) {
            return false;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), PUBLIC_FOLDER);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        String fileName = name == null || name.isEmpty() ? source.getName() : new File(name).getName();
        InputStream input = null;
        try {
            input = new FileInputStream(source);
            copyStream(input, new FileOutputStream(new File(dir, fileName)));
            return true;
        } catch (IOException e) {
            closeQuietly(input);
            return false;
        }
    }

    /**
     * Where the signature image drawn for a message is kept until it is sent. It lies outside the
     * message's folder, so it is never listed as an attachment.
     */
    public static String getSignatureMessagePath(Context context, String messageId) {
        return new File(getSignaturesDir(context), messageId + ".png").getPath();
    }

    public static void saveSignatureMessage(Context context, String messageId, Bitmap signature) {
        File file = new File(getSignatureMessagePath(context, messageId));
        try (OutputStream output = new FileOutputStream(file)) {
            signature.compress(Bitmap.CompressFormat.PNG, 100, output);
        } catch (IOException e) {
            file.delete();
        }
    }

    public static void deleteSignatureMessage(Context context, String messageId) {
        deleteRecursively(new File(getSignatureMessagePath(context, messageId)));
    }

    /**
     * A size for people, e.g. "1.2 MB".
     */
    public static String formatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    @Nullable
    private static File getCacheRoot(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    @Nullable
    private static File getFilesDir(Context context) {
        File cacheDir = getCacheRoot(context);
        if (cacheDir == null) {
            return null;
        }
        // Keeps media scanners from indexing cached attachments.
        try {
            new File(cacheDir, NO_MEDIA).createNewFile();
        } catch (IOException ignored) {
        }
        return makeDir(new File(cacheDir.getPath() + FILES_DIR));
    }

    private static File getSignaturesDir(Context context) {
        File dir = new File(context.getFilesDir().getPath() + SIGNATURES_DIR);
        return makeDir(dir);
    }

    private static File makeDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static List<File> listFiles(@Nullable File dir) {
        if (dir == null || !dir.exists()) {
            return new ArrayList<>();
        }
        File[] files = dir.listFiles(File::isFile);
        if (files == null || files.length == 0) {
            return new ArrayList<>();
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        Collections.sort(list);
        return list;
    }

    private static List<String> paths(List<File> files) {
        List<String> paths = new ArrayList<>(files.size());
        for (File file : files) {
            paths.add(file.getPath());
        }
        return paths;
    }

    private static void closeQuietly(@Nullable java.io.Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
