/*
 * Loads an image from a network URL or a local path into an ImageView with Glide, in three forms:
 * plain, fit-centre, or circle-cropped.
 */
package tong.kingbirdplus.com.gongchengtong.Utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载（Glide），url 可以是网络地址，也可以是本地文件路径
 */
public class DisplayImageTools {

    /**
     * 普通加载
     */
    public static void loadImage(ImageView imageView, String url) {
        // The request is bound to the ImageView's own context.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * 按原比例完整显示，不裁剪
     */
    public static void loadImageFix(ImageView imageView, String url) {
        // fitCenter scales the whole image to fit inside the view while keeping its aspect ratio.
        Glide.with(imageView.getContext()).load(url).apply(new RequestOptions().fitCenter()).into(imageView);
    }

    /**
     * 圆形图片（头像）
     */
    public static void loadCircleImage(Context context, ImageView imageView, String url) {
        // Unlike the other two methods, this Glide request is tied to the Context passed in, which
        // may not be the view's own.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
