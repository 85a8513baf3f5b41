/*
 * Writes a bitmap as a full-quality JPEG into a "Picture" folder under the path given by the
 * EXTERNAL_STORAGE environment variable. It then asks the media scanner to index the file so
 * gallery apps list it. Returns true on success, and false when a file of that name is still
 * present or writing throws an IOException.
 */
package com.britetix.liepintianxia_customer.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveImg {
    public static boolean saveImg(Bitmap bitmap, String filename, Context context) {

        String path = System.getenv("EXTERNAL_STORAGE") + "/Picture/";
        KLog.e(path + filename);
        // Any earlier file with this name is removed first, so the same name can be saved again.
        DeleteFileUtil.deleteFile(path + filename);
        try {
            File filePath = new File(path);
            if (!filePath.exists()) {
                // mkdirs also creates missing parent folders. Its result is not checked, so a
                // failure surfaces as an IOException when the stream opens.
                filePath.mkdirs();
            }
            KLog.e("SaveImg--file uri==>" + path);
            File file = new File(path, filename);
            if (file.exists()) {
                Toast.makeText(context, "该图片已存在" + path + "目录", Toast.LENGTH_LONG).show();
                return false;
            }
            KLog.e(file);
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, so files come out large but with the least
            // loss.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            Uri uri = Uri.fromFile(file);
            KLog.e(uri);
            // 通知媒体库扫描新保存的图片，使其在系统图库中可见
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    uri));
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure only the partly written file is deleted; images saved there
            // earlier stay.
            DeleteFileUtil.deleteFile(path + filename);
            return false;
        }
        return true;
    }
}
