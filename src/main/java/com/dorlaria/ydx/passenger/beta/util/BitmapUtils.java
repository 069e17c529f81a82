/*
 * Turns views and resources into bitmaps and bytes. Both getMyBitmap overloads inflate the marker
 * layout, set its icon, name and text colour, and pass the view to convertViewToBitmap, which
 * measures and lays it out off-screen and returns its drawing cache.
 * decodeSampledBitmapFromResource decodes a resource in two passes using calculateInSampleSize,
 * and bmpToByteArray encodes a bitmap as PNG.
 */
package com.dorlaria.ydx.passenger.beta.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlaria.ydx.passenger.beta.R;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     *  layout -->> Bitmap
     */
    public static Bitmap convertViewToBitmap(View view) {
         // Clears any earlier cache so the bitmap reflects the current content, then measures with
         // UNSPECIFIED specs so that a view with no parent takes its natural size.
         view.destroyDrawingCache();
         view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                 View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
         view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
         view.setDrawingCacheEnabled(true);
         // The result is the view's own drawing cache, not a separate copy.
         Bitmap bitmap = view.getDrawingCache(true);
         return bitmap;
    }

    /**
     *  动态生产MarkerView
     * @param context  上下文参数
     * @param pointName    Marker名称
     * @param pointColor   Marker名称颜色
     * @param pointIc    Marker图标
     * @return Bitmap
     */
    public static Bitmap getMyBitmap(Context context,String pointName,@ColorInt int pointColor,
                                     @DrawableRes int pointIc){
        View view = View.inflate(context, R.layout.view_marker, null);
        ImageView img_marker = (ImageView) view.findViewById(R.id.img_marker);
        TextView tv_marker = (TextView) view.findViewById(R.id.tv_marker);
        img_marker.setImageResource(pointIc);
        tv_marker.setText(pointName);
        tv_marker.setTextColor(pointColor);
        return convertViewToBitmap(view);
    }

    /**
     *  动态生产MarkerView
     * @param context  上下文参数
     * @param pointName    Marker名称
     * @param pointIc    Marker图标
     * @return Bitmap
     */
    public static Bitmap getMyBitmap(Context context,String pointName,@DrawableRes int pointIc){
        View view = View.inflate(context, R.layout.view_marker, null);
        ImageView img_marker = (ImageView) view.findViewById(R.id.img_marker);
        TextView tv_marker = (TextView) view.findViewById(R.id.tv_marker);
        img_marker.setImageResource(pointIc);
        tv_marker.setText(pointName);

        // Without a colour argument, the name is drawn in the black colour resource.
        tv_marker.setTextColor(context.getResources().getColor(R.color.black));
        return convertViewToBitmap(view);
    }

    /**
     * 根据给定的参数decode一个所需要的bitmap,动态加载图片的缩略图
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {

        // 首先decode设置InJustDecodeBounds==true，这样我们就可以在decodeResource()的时候获取图片的宽高，而不用真正的decode
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // 计算inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // 完成decode工作
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * 缩放比的计算
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images no larger than the request keep a factor of 1; otherwise each side's ratio is
        // rounded and the smaller is used: 2000x1000 against 500x500 gives 4 and 2, so 2, and
        // 1200x600 gives 2 and 1, so 1.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = Math.round((float)height / (float)reqHeight);

            final int halfWidth = Math.round((float)width / (float)reqWidth);

            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }

        return inSampleSize;
    }

    /**
     * bitmap转字节数组
     * @param bm 原图
     * @param needRecycle 是否需要回收
     * @return 字节数组
     */
    public static byte[] bmpToByteArray(Bitmap bm, boolean needRecycle) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect; recycling comes after compress has
        // written every byte to the stream.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (needRecycle)
            bm.recycle();

        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
