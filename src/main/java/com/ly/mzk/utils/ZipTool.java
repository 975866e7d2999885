/*
 * Extracts zip archives into a directory and manages a cache folder tree that sits under external
 * storage, or under the app's internal files directory when external storage is not mounted.
 * getPath, its typed variant and getSrcPath build these folder paths and create them on demand.
 * clearZip, getSrcInfo, getSrcList and delZip start from those paths, and delSrc and getFileSizes
 * walk a folder tree recursively to delete it or add up its sizes. Every method is static and the
 * class holds no fields, so calls share only what is on disk.
 */
package com.ly.mzk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZipTool {

    //zip解压
    @SuppressWarnings("resource")
	public static void unzip(String zipFile, String targetDir) throws IOException {
        // zf is closed in the outer finally whether extraction succeeds or not. Any IOException,
        // whether from opening the archive or from a single entry, is rethrown wrapped, which ends
        // extraction at the first failing entry; files already written are left in place.
        ZipFile zf = null;
        try {
            zf = new ZipFile(zipFile);

            Enumeration<?> entries = zf.entries();// 得到Zip文件内的所有文件名列表

            File temp = new File(targetDir);
            // The target folder is created before any entry is read, and its canonical path is the
            // reference for the containment check further down.
            temp.mkdirs();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();

                InputStream in = null;
                FileOutputStream out = null;
                try {
                    if (entry.isDirectory()) {//如果为目录
                        entryName = entry.getName();
                        // Directory entry names end with a separator, which is cut off before
                        // mkdirs; for example, "img/" becomes targetDir/img.
                        entryName = entryName.substring(0, entryName.length() - 1);
                        File file = new File(targetDir + File.separator + entryName);
                        file.mkdirs();
                    } else {
                        // Both backslash and slash are searched so that parent folders exist for
                        // either style of entry name. For "a/b/c.txt" the last "/" is at index 3,
                        // so the folder targetDir/a/b is created.
                        int index = entryName.lastIndexOf("\\");
                        if (index != -1) {
                            File folder = new File(targetDir + File.separator
                                    + entryName.substring(0, index));
                            folder.mkdirs();
                        }
                        index = entryName.lastIndexOf("/");
                        if (index != -1) {
                            File folder = new File(targetDir + File.separator
                                    + entryName.substring(0, index));
                            folder.mkdirs();
                        }
                        File file = new File(targetDir + File.separator+ entry.getName());// 以zip的路径来创建文件
                        // 防止条目路径跳出目标目录
                        if (!file.getCanonicalPath().startsWith(temp.getCanonicalPath() + File.separator)) {
                            // Canonical paths resolve ".." segments, so an entry such as "../x"
                            // lands outside targetDir and is refused. The separator added to the
                            // prefix stops a sibling folder such as targetDir2 from passing the
                            // startsWith test.
                            throw new IOException("非法的压缩条目：" + entryName);
                        }

                        in = zf.getInputStream(entry);
                        out = new FileOutputStream(file);

                        int c;
                        // Data is copied in 1024-byte chunks, and only c bytes are written each
                        // time because the last read can fill less than the whole buffer.
                        byte[] by = new byte[1024];

                        while ((c = in.read(by)) != -1) {
                            out.write(by, 0, c);
                        }
                        out.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new IOException("解压失败：" + e.toString());
                } finally {
                    // Both streams are closed in finally for each entry, so handles are released
                    // before the next entry is read; close failures are only logged.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new IOException("解压失败：" + e.toString());
        } finally {
            if (zf != null) {
                try {
                    zf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @param mcontext  上下文
     * @return 返回这个路径
     */
    public static String getPath(Context mcontext) {
        //Android/data/com.ly.sxh/cache/
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        // The returned path ends with a separator, so callers append names to it directly; for
        // example, getSrcInfo adds each child name and delZip adds "temp".
        String path = "";
        // The root is external storage when it is mounted; otherwise it is the app's files
        // directory, with the same relative folders appended in both cases.
        if (sdCardExist) {
            // 获取根目录
            File sdDir = Environment.getExternalStorageDirectory();
            path = sdDir.getPath() + File.separator + "Android" + File.separator + "data" + File.separator + "com.ly.sxh" + File.separator + "cache"
                    + File.separator + "download" + File.separator;
        } else {
            // 获取根目录
            File sdDir = mcontext.getFilesDir();
            path = sdDir.getPath() + File.separator + "Android" + File.separator + "data" + File.separator + "com.ly.sxh" + File.separator + "cache"
                    + File.separator + "download" + File.separator;
        }
        File f = new File(path);
        // mkdirs creates the missing parent folders too. The path string is returned whether or
        // not creation succeeded.
        if (!f.exists()) {
            f.mkdirs();
        }
        return path;
    }
    
    /**
     * Builds the same layout as getPath(Context) but takes the last folder from type, so
     * getPath(ctx, "download") returns the same string as getPath(ctx).
     */
    public static String getPath(Context mcontext, String type) {
        //Android/data/com.ly.sxh/cache/
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        String path = "";
        if (sdCardExist) {
            // 获取根目录
            File sdDir = Environment.getExternalStorageDirectory();
            path = sdDir.getPath() + File.separator + "Android" + File.separator + "data" + File.separator + "com.ly.sxh" + File.separator + "cache"
                    + File.separator + type + File.separator;
        } else {
            // 获取根目录
            File sdDir = mcontext.getFilesDir();
            path = sdDir.getPath() + File.separator + "Android" + File.separator + "data" + File.separator + "com.ly.sxh" + File.separator + "cache"
                    + File.separator + type + File.separator;
        }
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        return path;
    }


    /**
     * @param mcontext  上下文
     * @return 返回这个路径
     */
    public static String getSrcPath(Context mcontext, String park) {
        //Android/data/com.ly.sxh/cache/
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        // With park "12" the result ends in cache/download/park12/, and that "park" prefix is what
        // getSrcInfo filters on.
        String temp = "";
        if (sdCardExist) {
            // 获取根目录
            File sdDir = Environment.getExternalStorageDirectory();
            temp = sdDir.getPath() + File.separator + "Android" + File.separator + "data" + File.separator + "com.ly.sxh" + File.separator + "cache"
                    + File.separator + "download" + File.separator + "park" + park + File.separator;
        } else {
            // 获取根目录
            File sdDir = mcontext.getFilesDir();
            temp = sdDir.getPath() + File.separator + "Android" + File.separator + "data" + File.separator + "com.ly.sxh" + File.separator + "cache"
                    + File.separator + "download" + File.separator + "park" + park + File.separator;
        }
        File f = new File(temp);
        if (!f.exists()) {
            f.mkdirs();
        }
        return temp;
    }

    /**
     * The result comes from exists() alone, so an existing directory also gives true.
     */
    public static boolean isFileExist(String FilePath) {
        File f = new File(FilePath);
        f.isFile();
        return f.exists();
    }

    /**
     * 删除文件夹下的所有文件
     * @param mcontext
     * @param park  公园
     * @return
     */
    public static boolean clearZip(Context mcontext, String park) {
        // Deletes each child of the park folder but keeps the folder itself. It returns false at
        // the first child that still exists after delSrc, leaving later children untouched, and
        // returns true when every child is gone or there were none.
        String temp = ZipTool.getSrcPath(mcontext, park);
        File file = new File(temp);
        String[] tempList = file.list();
        for (int i = 0; i < tempList.length; i++) {
            File child = new File(file, tempList[i]);
            delSrc(child);
            if (child.exists()) {
                return false;
            }
        }
        return true;
    }
    /**
     * 获取离线包的信息
     * @param mcontext
     * @return
     */
    public static JSONArray getSrcInfo(Context mcontext) {
        // Each name in the download folder is sized with getFileSizes before the prefix test. A
        // child whose size cannot be computed is logged and left out, and only names starting with
        // "park" are added, each with its summed byte count.
        String temp = ZipTool.getPath(mcontext);
        File file = new File(temp);
        JSONArray jary = new JSONArray();
        if (file.list().length != 0) {
            String[] tempList = file.list();
            for (String t : tempList) {
                try {
                    JSONObject jo = new JSONObject();
                    File child = new File(temp + t + File.separator);
                    double size = ZipTool.getFileSizes(child);
                    if (t.startsWith("park")) {
                        jo.put("name", t);
                        jo.put("size", size);
                        jary.put(jo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return jary;
    }

    /**
     * Returns every name in the download folder without filtering, in the order File.list gives
     * them.
     */
    public static List<String> getSrcList(Context mcontext) {
        String temp = ZipTool.getPath(mcontext);
        File file = new File(temp);
        String[] tempList = file.list();
        List<String> list = new ArrayList<>();
        for (String t : tempList) {
            list.add(t);
        }
        return list;
    }

    public static void delZip(Context mcontext) {
        // File.delete removes a directory only when it is empty, so this call takes effect only
        // when download/temp is a plain file or an empty folder.
        String temp = ZipTool.getPath(mcontext) + "temp" + File.separator;
        File file = new File(temp);
        file.delete();
    }

    /**
     * Works depth first, removing children before their directory, because delete fails on a
     * non-empty folder. A path that is neither a file nor a directory, such as a missing one, is
     * ignored, and delete results are not checked here; clearZip checks exists() afterward
     * instead.
     */
    public static void delSrc(File file) {
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
            } else {
                for (File f : childFile) {
                    delSrc(f);
                }
                file.delete();
            }
        }
    }

    /**
     * Adds up file sizes recursively, so a directory counts only through the files beneath it.
     */
    public static long getFileSizes(File f) throws Exception {
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    public static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            // The size is read as available() on a newly opened stream; a missing path instead
            // gets an empty file created and returns 0.
            FileInputStream fis = new FileInputStream(f);
            try {
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            f.createNewFile();
        }
        return size;
    }
}
