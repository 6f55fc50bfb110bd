/*
 * Stand-in for ARouter's runtime (com.alibaba:arouter-api). The served library reads a route table
 * that its annotation processor writes into the APK's dex files, and a desktop JVM has none. This
 * stand-in builds the table at init from the classes of the app that carry the real
 * com.alibaba.android.arouter.facade.annotation.Route (CLASS retention, so read from the class
 * files with ASM): activities are started with the postcard's extras, fragments are created with
 * them as arguments, and providers are created once, initialised and shared.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final byte[] ROUTE_BYTES = ROUTE.getBytes(StandardCharsets.UTF_8);
    private static final ARouter INSTANCE = new ARouter();
    private static volatile boolean debug;

    private final Map<String, String> routes = new HashMap<>();
    private final Map<String, IProvider> providers = new HashMap<>();
    private Application application;

    private ARouter() {
    }

    /**
     * Returns the instance even before init, where ARouter's getInstance throws InitException;
     * here the missing init only shows when navigation runs.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    public static void openDebug() {
        debug = true;
    }

    /**
     * Sets the same flag as openDebug, and here that flag only turns on the route-table log line
     * at the end of init; in ARouter, openLog and openDebug are separate switches for logging and
     * for debug mode.
     */
    public static void openLog() {
        debug = true;
    }

    /** Reads the @Route classes from the code source that holds the application's class. */
    public static synchronized void init(Application application) {
        // ARouter skips a second init once it has been set up, but each call here clears the
        // routes and the shared providers and scans the class files again.
        INSTANCE.application = application;
        INSTANCE.routes.clear();
        INSTANCE.providers.clear();
        Class<?> appClass = application.getClass();
        URL url = appClass.getResource(appClass.getSimpleName() + ".class");
        if (url == null) {
            return;
        }
        String location = url.toString();
        String classPath = appClass.getName().replace('.', '/') + ".class";
        try {
            if (location.startsWith("jar:")) {
                String jar = location.substring("jar:file:".length(), location.indexOf("!/"));
                try (JarFile file = new JarFile(new File(new URL("file:" + jar).toURI()))) {
                    Enumeration<JarEntry> entries = file.entries();
                    while (entries.hasMoreElements()) {
                        JarEntry entry = entries.nextElement();
                        if (entry.getName().endsWith(".class")) {
                            try (InputStream in = file.getInputStream(entry)) {
                                INSTANCE.read(in.readAllBytes());
                            }
                        }
                    }
                }
            } else {
                Path file = Paths.get(url.toURI());
                Path root = file;
                for (int i = classPath.split("/").length; i > 0; i--) {
                    root = root.getParent();
                }
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path path : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                        INSTANCE.read(Files.readAllBytes(path));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("ARouter::cannot read the route table", e);
        }
        if (debug) {
            Log.d(TAG, "routes " + INSTANCE.routes);
        }
    }

    private void read(byte[] bytes) {
        if (!contains(bytes, ROUTE_BYTES)) {
            return;
        }
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            private String className;

            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                className = name.replace('/', '.');
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (!ROUTE.equals(descriptor)) {
                    return null;
                }
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        if ("path".equals(name)) {
                            routes.put((String) value, className);
                        }
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }

    private static boolean contains(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * Returns the provider or the new fragment for the route, starts an activity and returns null,
     * or returns null when no class has that path.
     */
    public synchronized Object navigation(Context context, Postcard postcard, int requestCode) {
        if (application == null) {
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        String className = routes.get(postcard.getPath());
        // A lost route here only logs a warning and returns null; no degrade service or lost-route
        // callback is consulted, as ARouter would.
        if (className == null) {
            Log.w(TAG, "There is no route match the path [" + postcard.getPath() + "]");
            return null;
        }
        try {
            Class<?> target = Class.forName(className, true, application.getClassLoader());
            if (IProvider.class.isAssignableFrom(target)) {
                IProvider provider = providers.get(className);
                if (provider == null) {
                    provider = (IProvider) target.getConstructor().newInstance();
                    provider.init(application);
                    providers.put(className, provider);
                }
                return provider;
            }
            // No interceptors run before the activity starts, unlike ARouter's navigation to an
            // activity route.
            if (Activity.class.isAssignableFrom(target)) {
                Context from = context == null ? application : context;
                Intent intent = new Intent(from, target).putExtras(postcard.getExtras());
                if (!(from instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (requestCode >= 0 && from instanceof Activity) {
                    ((Activity) from).startActivityForResult(intent, requestCode);
                } else {
                    from.startActivity(intent);
                }
                return null;
            }
            Object instance = target.getConstructor().newInstance();
            if (instance instanceof android.support.v4.app.Fragment) {
                ((android.support.v4.app.Fragment) instance).setArguments(postcard.getExtras());
            } else if (instance instanceof android.app.Fragment) {
                ((android.app.Fragment) instance).setArguments(postcard.getExtras());
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter::cannot create " + className, e);
        }
    }
}
