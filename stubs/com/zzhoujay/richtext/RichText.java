// Stands in for com.zzhoujay.richtext.RichText: HTML into a TextView via android.text.Html; <img> pictures are
// fetched with OkHttp into the cache directory set by initCacheDir and shown once loaded.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class RichText {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static volatile File sCacheDir;

    private final String mHtml;

    private RichText(String html) {
        mHtml = html;
    }

    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "richText");
        dir.mkdirs();
        sCacheDir = dir;
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    /** Html draws still pictures only, so there is no animation to start either way. */
    public RichText autoPlay(boolean autoPlay) {
        return this;
    }

    public void into(TextView textView) {
        textView.setText(HtmlCompat.fromHtml(mHtml, HtmlCompat.FROM_HTML_MODE_LEGACY,
                source -> image(textView, source), null));
    }

    private static Drawable image(TextView textView, String source) {
        LevelListDrawable holder = new LevelListDrawable();
        HttpUrl url = source == null ? null : HttpUrl.parse(source);
        if (url == null) {
            return holder;
        }
        File dir = sCacheDir != null ? sCacheDir : textView.getContext().getCacheDir();
        Schedulers.io().scheduleDirect(() -> {
            Bitmap bitmap = load(new File(dir, Integer.toHexString(source.hashCode())), url);
            if (bitmap == null) {
                return;
            }
            textView.post(() -> {
                int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (width <= 0) {
                    width = bitmap.getWidth();
                }
                holder.addLevel(1, 1, new BitmapDrawable(textView.getResources(), bitmap));
                holder.setBounds(0, 0, width, bitmap.getHeight() * width / bitmap.getWidth());
                holder.setLevel(1);
                textView.setText(textView.getText());
            });
        });
        return holder;
    }

    private static Bitmap load(File file, HttpUrl url) {
        if (!file.exists()) {
            File part = new File(file.getPath() + ".part");
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
                 OutputStream out = new FileOutputStream(part)) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                out.write(response.body().bytes());
            } catch (Exception e) {
                part.delete();
                return null;
            }
            part.renameTo(file);
        }
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            return null;
        }
    }
}
