package com.dalmeria.nautical.flagshelper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Draws a flag's short name, such as "A" or "AP", centred in white on a tile whose colour comes
 * from the text, so the same text always gets the same colour.
 */
public class LetterTileProvider {
    private static final int[] TILE_COLORS = {
            0xFF1565C0, 0xFFC62828, 0xFF2E7D32, 0xFF6A1B9A, 0xFFEF6C00, 0xFF00838F, 0xFF4E342E, 0xFF37474F
    };
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterTileProvider(Context context) {
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public Bitmap getStringTile(String text, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(TILE_COLORS[Math.abs(text.hashCode() % TILE_COLORS.length)]);
        paint.setTextSize(height / 2f);
        // The baseline sits below the centre by half the glyphs' height above and below it.
        float baseline = height / 2f - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(text, width / 2f, baseline, paint);
        return bitmap;
    }
}
