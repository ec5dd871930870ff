/*
 * Looks up resource ids by name in the app's own package.
 */
package io.dcloud.common.adapter.util;

import android.content.Context;

import io.dcloud.application.DCLoudApplicationImpl;

public class AndroidResources {

    /**
     * The id of the app's own resource of this name and type, or 0 where there is none.
     */
    public static int getIdentifier(String name, String type) {
        // Fails if called before the Application's onCreate, because self() is still null then.
        Context context = DCLoudApplicationImpl.self().getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
