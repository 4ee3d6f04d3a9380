/*
 * Static holder for the picked image paths and their decoded bitmaps, plus helpers that read the
 * EXIF rotation, decode a downsampled copy, rotate a bitmap and save it as JPEG into the cache
 * directory. The lists and the index are shared by all callers. recycleBimp resets all three of
 * them together.
 */
package drarevia.me.decoration.widget.uploadwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import drarevia.me.decoration.util.Api;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图、裁剪后的图片路径和图片，以及处理图片的方法
 */
public class Bimp {
    // 已选图片的路径
    public static List<String> drr = new ArrayList<>();
    public static List<Bitmap> bmp = new ArrayList<>();
    // 已处理到的图片下标
    public static int max = 0;

    /**
     * Longest side allowed after sampling, in pixels.
     */
    private static final int MAX_SIDE = 1000;

    public static void recycleBimp() {
        // Every held bitmap is recycled here, so none of them may be drawn after this call.
        for (Bitmap bitmap : bmp) {
            bitmap.recycle();
        }
        bmp.clear();
        drr.clear();
        max = 0;
    }

    /**
     * 把图片存到缓存目录，返回路径
     */
    public static String SavePicInLocal(Bitmap bitmap, Context context) {
        return saveBitmap(bitmap, "" + System.currentTimeMillis(), context);
    }

    /**
     * 读取图片的旋转角度
     */
    public static int readPictureDegree(String path) {
        try {
            // Only the three plain rotations map to an angle. Other orientations, a missing tag
            // and an unreadable file all give 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 按长边不超过MAX_SIDE缩小读入图片
     */
    public static Bitmap revitionImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass reads bounds only: it fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size until the long side, divided as an integer, fits. A 3000×2000
        // file gives 3000, then 1500, then 750, so sampleSize is 4 and the result is about
        // 750×500. A 40×40 file keeps a sampleSize of 1.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Returns a new bitmap. A 90 or 270 degree turn swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 以JPEG存到缓存目录下的name.JPG，返回路径
     */
    public static String saveBitmap(Bitmap bitmap, String name, Context context) {
        String path = Api.getDiskCacheDir(context) + name + ".JPG";
        // An IOException is only printed, and the path is returned either way.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }
}
