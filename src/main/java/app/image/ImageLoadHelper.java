/*
 * Static pass-throughs that hand a URL and download callback to a DivImageLoader, one through
 * loadImage and one through loadImageBytes, and return the LoadReference the loader gives back.
 */
package app.image;

import com.yandex.div.core.images.DivImageDownloadCallback;
import com.yandex.div.core.images.DivImageLoader;
import com.yandex.div.core.images.LoadReference;

public abstract class ImageLoadHelper {
  public static LoadReference loadImage(
      DivImageLoader imageLoader,
      String imageUrl,
      DivImageDownloadCallback callback,
      int resizeDelayTime) {
    return imageLoader.loadImage(imageUrl, callback);
  }

  public static LoadReference loadImageBytes(
      DivImageLoader imageLoader,
      String imageUrl,
      DivImageDownloadCallback callback,
      int resizeDelayTime) {
    return imageLoader.loadImageBytes(imageUrl, callback);
  }
}
