package com.valsavio.android.lobby.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.valsavio.android.lobby.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ResourceHelper {
    private static final Logger LOG = LoggerFactory.getLogger(ResourceHelper.class.getSimpleName());

    private ResourceHelper() {
    }

    /**
     * On API 23 and up a null theme is passed, so the color resolves without theme attributes.
     */
    public static int getColor(int resourceId, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getResources().getColor(resourceId, null);
        } else {
            return context.getResources().getColor(resourceId);
        }
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Application application, int resourceId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return application.getDrawable(resourceId);
        }else{
            return application.getResources().getDrawable(resourceId);
        }
    }


    /**
     * Reads R.array fields named type_0, type_1 and so on in order. It stops at the first missing
     * index, so a gap hides every later array, and a missing type_0 returns an empty list. The
     * caller must recycle each returned TypedArray.
     */
    public static List<TypedArray> getMultiTypedArray(Context context, String type){
        Field id;
        int i=0;
        List<TypedArray> list = new ArrayList<TypedArray>();

        while(true){
            try {
                id = R.array.class.getField(type+"_"+i);
                list.add(context.getResources().obtainTypedArray(id.getInt(null)));
                i++;
            }catch (NoSuchFieldException ex){
                break;
            }catch (Exception ex){
                LOG.error(ex.getMessage());
                break;
            }
        }

        return list;
    }

    /**
     * Resolve a color defined in the current theme
     * @param context The context to resolve the theme from
     * @param attr The attribute referring to the themes color
     * @return The resolved color
     */
    public static int resolveColor(Context context, int attr) {
        // A fallback of 0 is fully transparent, so an unset attribute yields no visible color.
        return resolveColor(context, attr, 0);
    }

    /**
     * Resolve a color defined in the current theme.
     *
     * @param context  The context to resolve the theme from
     * @param attr     The attribute referring to the themes color
     * @param fallback A fallback color
     * @return The resolved color
     */
    public static int resolveColor(Context context, int attr, int fallback) {
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{attr});
        // The recycle sits in finally so the array is released even if getColor throws.
        try {
            return array.getColor(0, fallback);
        } finally {
            array.recycle();
        }
    }
}
