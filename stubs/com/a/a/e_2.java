/*
 * Stand-in for an image loader under an obfuscated name (com.a.a.e_2), called as
 * e_2.b(context).a(path).a(placeholderId).a(imageView); it hands the same chain on to Glide 3.7.0.
 */
package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class e_2 {
    private final RequestManager manager;
    private DrawableTypeRequest<String> request;

    private e_2(RequestManager manager) {
        this.manager = manager;
    }

    public static e_2 b(Context context) {
        return new e_2(Glide.with(context));
    }

    public e_2 a(String path) {
        request = manager.load(path);
        return this;
    }

    public e_2 a(int placeholderId) {
        request.placeholder(placeholderId);
        return this;
    }

    public void a(ImageView imageView) {
        request.into(imageView);
    }
}
