// Stand-in for youth Banner 1.4's ImageLoader (com.youth.banner.loader.ImageLoader): draws one of a
// Banner's images into the page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /**
     * @param path one element of the list given to Banner.setImages
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
