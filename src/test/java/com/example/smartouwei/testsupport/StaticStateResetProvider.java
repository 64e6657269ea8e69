package com.example.smartouwei.testsupport;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Robolectric reuses its sandbox between tests, so static state survives. After every test this
 * provider (registered in META-INF/services/org.robolectric.internal.ShadowProvider; Robolectric
 * internal API) drops ARouter's state, so the next Application.onCreate -> ARouter.init(this) starts
 * afresh, closes and forgets the Room singleton MyDataBase.instance, and re-enables ButterKnife's
 * static click guard, which a click on a view that never got attached would leave off.
 */
public class StaticStateResetProvider implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
        try {
            ARouter.getInstance().destroy();
        } catch (Throwable notInitialised) {
            // nothing to reset
        }
        try {
            Field f = Class.forName("com.example.smartouwei.AppDatabase.MyDataBase").getDeclaredField("instance");
            f.setAccessible(true);
            Object db = f.get(null);
            if (db != null) {
                ((android.arch.persistence.room.RoomDatabase) db).close();
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot reset MyDataBase.instance", e);
        }
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot reset ButterKnife's click guard", e);
        }
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
