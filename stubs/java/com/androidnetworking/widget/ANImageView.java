/* Stand-in for Fast Android Networking (not served): only the members this app calls; the work is handed to Volley and Picasso. */
package com.androidnetworking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/** An ImageView that loads its image from a URL. */
public class ANImageView extends ImageView {
    private int defaultImageResId;
    private int errorImageResId;

    public ANImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImageResId(int defaultImageResId) {
        this.defaultImageResId = defaultImageResId;
    }

    public void setErrorImageResId(int errorImageResId) {
        this.errorImageResId = errorImageResId;
    }

    public void setImageUrl(String url) {
        RequestCreator request = Picasso.with(getContext()).load(url);
        if (defaultImageResId != 0) {
            request.placeholder(defaultImageResId);
        }
        if (errorImageResId != 0) {
            request.error(errorImageResId);
        }
        request.into(this);
    }
}
