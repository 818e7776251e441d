package ui.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import colors.ShadowColors;

/**
 * Набор Paint-объектов, переиспользуемый Path и буферы градиентов для отрисовки теней.
 */
public final class ShadowPaints {
    /* Буфер цветов ambient-градиента на три стопа */
    public static final int[] ambientColors = { 0, 0, 0 };

    /* Стоп-позиции ambient: 0 → 0.5 → 1 */
    public static final float[] ambientStops = { 0f, 0.5f, 1f };

    /* Буфер цветов spot-градиента на четыре стопа */
    public static final int[] spotColors = { 0, 0, 0, 0 };

    /* Стоп-позиции spot-градиента (0, 0, 0.5, 1) */
    public static final float[] spotStops = { 0f, 0f, 0.5f, 1f };

    /* Кэш Path, переиспользуемый для отрисовки */
    public final Path path = new Path();

    /* Прозрачный Paint */
    public final Paint clearPaint = new Paint();

    /* Paint для ambient слоя, окрашен в strongShadowColor */
    public final Paint ambientPaint = new Paint();

    /* Paint с DITHER_FLAG и заливкой */
    public final Paint blurPaint;

    /* Копия blurPaint с теми же настройками */
    public final Paint outlinePaint;

    /* Черный цвет тени с альфой 68 */
    public int strongShadowColor = ShadowColors.withAlpha(0xFF000000, 68);
    /* Черный цвет тени с альфой 20 */
    public int mediumShadowColor = ShadowColors.withAlpha(0xFF000000, 20);
    /* Черный цвет тени с нулевой альфой */
    public int weakShadowColor = ShadowColors.withAlpha(0xFF000000, 0);

    /**
     * Создает набор Paint-объектов для теней.
     */
    public ShadowPaints() {
        ambientPaint.setColor(strongShadowColor);

        clearPaint.setColor(0);

        blurPaint = new Paint(Paint.DITHER_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);

        /* Paint для outline с теми же настройками */
        outlinePaint = new Paint(blurPaint);
    }
}
