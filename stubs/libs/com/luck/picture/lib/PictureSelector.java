/* Stand-in for PictureSelector 2.2 (com.luck.picture.lib): only the members this app calls, on Android's own picker and camera. */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.FileUriExposedException;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    /**
     * The options of the last pick started, read back by obtainMultipleResult.
     */
    static PictureSelectionModel lastModel;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored in this stub, so the pick is always limited to images, unlike the
     * library, where it chooses images, video, audio or all of them.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    /**
     * The theme is ignored in this stub, unlike the library, which applies it to its own picker
     * screens.
     */
    public PictureSelector themeStyle(int themeStyleId) {
        return this;
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        view(medias.get(position).getPath(), "image/*");
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    /**
     * The file goes to whatever app views this type through ACTION_VIEW, and a failure to start
     * that app is only printed, whereas the library opens its own preview or player screen.
     */
    private void view(String path, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), type);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | FileUriExposedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The earlier selection (selectionMedia) followed by what the picker or camera returned
     * (content/file Uris, or the camera's thumbnail), each as a readable file, up to the maximum.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The library reads back the selection list that its picker stored in the intent. Here the
        // list is built from the returned Uris and the options of the last forResult call, which
        // are kept in a static.
        PictureSelectionModel model = lastModel;
        List<LocalMedia> result = new ArrayList<>(model.selectionMedia);
        if (data == null) {
            return result;
        }
        Context context = model.activity.getApplicationContext();
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        try {
            for (Uri uri : uris) {
                if (result.size() >= model.maxSelectNum) {
                    break;
                }
                String type;
                File file;
                if ("file".equals(uri.getScheme())) {
                    file = new File(uri.getPath());
                    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
                } else {
                    type = context.getContentResolver().getType(uri);
                    String ext = type != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(type) : null;
                    file = newFile(context, "IMG_", "." + (ext != null ? ext : "jpg"));
                    InputStream in = context.getContentResolver().openInputStream(uri);
                    try {
                        copy(in, file);
                    } finally {
                        in.close();
                    }
                }
                result.add(media(model, context, file, type != null ? type : "image/jpeg"));
            }
            Bitmap photo = uris.isEmpty() && data.getExtras() != null ? (Bitmap) data.getExtras().get("data") : null;
            if (photo != null && result.size() < model.maxSelectNum) {
                boolean png = ".png".equalsIgnoreCase(model.imageFormat);
                File file = newFile(context, "IMG_", png ? ".png" : ".jpg");
                write(photo, png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, file);
                result.add(media(model, context, file, png ? "image/png" : "image/jpeg"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * With compression on, an image above minimumCompressSize KB is scaled to at most 1280 px on
     * its longer side and saved as a JPEG; a smaller one is its own compressed copy.
     */
    private static LocalMedia media(PictureSelectionModel model, Context context, File file, String type) throws IOException {
        String compressPath = null;
        if (model.compress) {
            compressPath = file.getPath();
            if (file.length() > model.minimumCompressSize * 1024L) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), options);
                options.inSampleSize = 1;
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                if (bitmap != null) {
                    File compressed = newFile(context, "CMP_", ".jpg");
                    write(bitmap, Bitmap.CompressFormat.JPEG, compressed);
                    compressPath = compressed.getPath();
                }
            }
        }
        return new LocalMedia(file.getPath(), type, compressPath);
    }

    private static File newFile(Context context, String prefix, String suffix) throws IOException {
        return File.createTempFile(prefix, suffix, PictureFileUtils.getCacheDir(context));
    }

    private static void copy(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }

    private static void write(Bitmap bitmap, Bitmap.CompressFormat format, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(format, 80, out);
        } finally {
            out.close();
        }
    }
}
