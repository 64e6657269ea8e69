package com.example.smartouwei.testsupport;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDexFile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipFile;

/**
 * Robolectric has no dex file, so ARouter (which scans the APK's dex for its generated
 * com.alibaba.android.arouter.routes.* classes) would find no route. This shadow makes any DexFile
 * list the classes of the test class path instead, which is what the APK's dex would contain.
 * Registered in src/test/resources/robolectric.properties (shadows=...).
 */
@Implements(value = DexFile.class, isInAndroidSdk = false)
public class ShadowDexFileFromClassPath extends ShadowDexFile {
    private static List<String> classNames;

    @Implementation
    protected Enumeration<String> entries() {
        return Collections.enumeration(classNames());
    }

    static synchronized List<String> classNames() {
        if (classNames == null) {
            String cp = System.getProperty("surefire.test.class.path");
            if (cp == null || cp.isEmpty()) cp = System.getProperty("java.class.path", "");
            Set<String> names = new LinkedHashSet<>();
            for (String s : cp.split(File.pathSeparator)) {
                File f = new File(s);
                if (s.isEmpty() || f.getName().startsWith("android-all")) continue; // boot class path on a device
                try {
                    if (f.isDirectory()) {
                        try (Stream<Path> walk = Files.walk(f.toPath())) {
                            walk.forEach(p -> addName(f.toPath().relativize(p).toString().replace(File.separatorChar, '/'), names));
                        }
                    } else if (f.isFile()) {
                        try (ZipFile zf = new ZipFile(f)) {
                            zf.stream().forEach(e -> addName(e.getName(), names));
                        }
                    }
                } catch (IOException ignored) {
                    // unreadable class path entry: nothing of it in the "dex"
                }
            }
            classNames = Collections.unmodifiableList(new ArrayList<>(names));
        }
        return classNames;
    }

    private static void addName(String path, Set<String> names) {
        if (!path.endsWith(".class") || path.startsWith("META-INF/") || path.endsWith("module-info.class")) return;
        names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
    }
}
