/*
 * Loads a font from assets and writes it by reflection into a named static field of Typeface, so
 * later reads of that default, for example Typeface.MONOSPACE, return the asset font.
 */
package vin.apps.mytrain;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * Replaces one of Typeface's static defaults (MONOSPACE, SANS_SERIF, ...) with a font from assets.
 */
public final class FontsOverride {

    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        Typeface regular = Typeface.createFromAsset(context.getAssets(), fontAssetName);
        try {
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            // Null target because the field is static; an unknown name or refused access is only
            // printed, and the default stays unchanged.
            field.set(null, regular);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
