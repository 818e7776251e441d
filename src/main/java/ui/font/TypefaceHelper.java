package ui.font;

import android.graphics.Typeface;

import com.yandex.div.core.font.DivTypefaceProvider;

/** Вспомогательный класс для получения шрифтов из DivTypefaceProvider */
public abstract class TypefaceHelper {
  /**
   * Возвращает обычный (regular) шрифт провайдера
   */
  public static Typeface getRegularTypeface(DivTypefaceProvider provider) {
    return provider.getRegular();
  }
}
