/*
 * Rotates a photo's pixels upright. It reads the EXIF orientation of the file, rotates the decoded
 * bitmap by 90, 180 or 270 degrees, and overwrites the same path with a JPEG at quality 100.
 * degreeImage runs the steps in this order: read the angle, decode, rotate, save, then recycle
 * both bitmaps.
 */
package tong.kingbirdplus.com.gongchengtong.Utils.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 照片旋转角度处理：部分手机拍出的照片带有 EXIF 旋转信息，需要把图片转正后再上传
 */
public class BitmapDegreeUtils {

    /**
     * 按 EXIF 中的角度把图片转正，并覆盖原文件
     */
    public static void degreeImage(String path) {
        int degree = getBitmapDegree(path);
        // A file with normal orientation is left untouched and is never decoded.
        if (degree == 0) {
            return;
        }
        // Decoded at full size. If the file cannot be decoded, the method returns without writing.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        Bitmap rotated = rotateBitmapByDegree(bitmap, degree);
        saveBitmapFile(rotated, path);
        // createBitmap may return the source bitmap itself. The original is recycled only when it
        // is a different object, so one bitmap is never recycled twice.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        rotated.recycle();
    }

    /**
     * 读取图片的旋转角度（0、90、180、270）
     */
    private static int getBitmapDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are handled. Mirrored, transposed and unknown
            // orientations give 0, and so does a file whose EXIF cannot be read; degreeImage then
            // leaves the file as it is.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 将图片按角度旋转
     */
    private static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The filter flag smooths the resampled pixels. A 90 or 270 degree turn swaps the width
        // and the height.
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }

    /**
     * 把 Bitmap 以 JPEG 保存到 path（bitmap 为空时不写）
     */
    public static void saveBitmapFile(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        BufferedOutputStream bos = null;
        try {
            // FileOutputStream truncates an existing file, so the source is replaced, not appended
            // to.
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
